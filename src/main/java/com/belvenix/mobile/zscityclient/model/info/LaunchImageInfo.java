/*
 * After storing status and message, reads the launch-screen image URL from data.url when status is
 * not "no". copyTheData does nothing.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchImageInfo extends BaseInfo {

	public String url = "";

	@Override
	public void copyTheData(Object object) {

	}

	public void objectFromJson(JSONObject jObject) {
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				JSONObject jData = jObject.getJSONObject("data");
				String url = jData.getString("url");
				
				this.url = url;
			}
		} catch (JSONException e) {
		}
	}

}
