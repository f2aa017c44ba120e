/*
 * Reads only the status and message of a password reply into the inherited fields. If either key
 * is missing, neither field changes, because both are read before either is assigned.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordInfo extends BaseInfo {

	private static final long serialVersionUID = -7642963296942450550L;

	public PasswordInfo() {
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
	public String toString() {
		return "PasswordInfo [status=" + status + ", message=" + message + "]";
	}

	@Override
	public void copyTheData(Object obj) {
		
	}

}
