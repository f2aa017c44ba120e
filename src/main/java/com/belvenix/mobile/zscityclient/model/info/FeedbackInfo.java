/*
 * Captures only the status and message returned after sending feedback. If either key is missing,
 * neither field changes, and copyTheData does nothing.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfo extends BaseInfo {

	private static final long serialVersionUID = -1742846012710835020L;

	@Override
	public void copyTheData(Object object) {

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

}
