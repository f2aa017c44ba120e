/*
 * Parses a video category reply into subList, one VideoSubListInfo group per "data" item, and each
 * group fills its own child entries. A status of "no" leaves the list untouched; any other status
 * rebuilds it. copyTheData takes the other instance's status, message and list reference.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -1142255791275650663L;

	public ArrayList<VideoSubListInfo> subList = new ArrayList<VideoSubListInfo>();

	public VideoListInfo() {
		super();
	}

	public void objectFromJson(JSONObject jObject) {
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;

			if ("no".equals(this.status)) {
				return;
			}

			// Cleared before "data" is read, so a reply without "data" ends with an empty list.
			subList.clear();

			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				VideoSubListInfo vInfo = new VideoSubListInfo();
				vInfo.objectFromJson(jData.getJSONObject(i));
				subList.add(vInfo);
			}

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {
		VideoListInfo vListInfo = (VideoListInfo) obj;
		this.status = vListInfo.status;
		this.message = vListInfo.message;
		this.subList = vListInfo.subList;
	}

}
