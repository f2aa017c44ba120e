/*
 * Reads only the status and message of an upload reply. If either key is missing, neither field
 * changes.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfo extends BaseInfo {

	private static final long serialVersionUID = -2668964986176223185L;

	public UploadInfo() {
		super();
	}

	public void objectFromJson(JSONObject jObject) {
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			
			this.status = status;
			this.message = message;

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {

	}

}
