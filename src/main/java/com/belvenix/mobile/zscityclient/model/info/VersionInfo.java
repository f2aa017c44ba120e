/*
 * Parses a version check reply: status and message, then, unless the status is "no", the version
 * code, update date, download link and update content from "data".
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo extends BaseInfo {

	private static final long serialVersionUID = -5186094248594425993L;

	public int versionCode;

	public String publishTime;

	public String downUrl;

	public String content;

	public VersionInfo() {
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
			
			JSONObject jData = jObject.getJSONObject("data");
			
			// All four data keys are read before any is stored, so one missing key leaves all four
			// as they were: null strings and 0 on a new instance.
			int versionCode = jData.getInt("version");
			String publishTime = jData.getString("updatedate");
			String downUrl = jData.getString("downlink");
			String content = jData.getString("updatecontent");
			
			this.versionCode = versionCode;
			this.publishTime = publishTime;
			this.downUrl = downUrl;
			this.content = content;
			
		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {

	}

	@Override
	public String toString() {
		return "[versionCode=" + versionCode + ", publishTime=" + publishTime
				+ ", downUrl=" + downUrl + ", content=" + content + ", status="
				+ status + ", message=" + message + "]";
	}
	
}
