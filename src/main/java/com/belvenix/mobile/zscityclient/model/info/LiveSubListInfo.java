/*
 * One titled group of live items, filled from an object with "type", "subject" and a "content"
 * array. copyTheData does nothing.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveSubListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -3096418748394486501L;

	public String type = "";
	public String title = "";
	public ArrayList<LiveInfo> liveList = new ArrayList<LiveInfo>();

	@Override
	public void copyTheData(Object object) {

	}

	public void objectFromJson(JSONObject jObject) {
		try {
			String type = jObject.getString("type");
			String title = jObject.getString("subject");
			// The list is refilled before title and type are set. A bad content element therefore
			// leaves a partial list and the old title and type.
			liveList.clear();
			JSONArray jData = jObject.getJSONArray("content");
			for (int i = 0; i < jData.length(); i++) {
				LiveInfo lInfo = new LiveInfo();
				lInfo.objectFromJson(jData.getJSONObject(i));
				liveList.add(lInfo);
			}
			this.title = title;
			this.type = type;
		} catch (JSONException e) {
		}
	}

}
