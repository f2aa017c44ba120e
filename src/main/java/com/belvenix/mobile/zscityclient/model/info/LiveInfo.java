/*
 * One live item whose thread id, title, thumbnail and video URL come from the "tid", "subject",
 * "thumb" and "video" keys. Every key is required, and a missing one leaves all fields unchanged.
 * copyTheData does nothing.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -3328681744339378795L;

	public int tid;
	public String title = "";
	public String imageUrl = "";
	public String playUrl = "";

	public void objectFromJson(JSONObject jObject) {

		try {
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String imageUrl = jObject.getString("thumb");
			String playUrl = jObject.getString("video");

			this.tid = tid;
			this.title = title;
			this.imageUrl = imageUrl;
			this.playUrl = playUrl;
		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object object) {

	}

}
