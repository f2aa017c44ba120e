/*
 * Reads a registration reply: status and message, and, unless the status is "no", the user id from
 * "data".
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistInfo extends BaseInfo {

	private static final long serialVersionUID = 4927956143446060422L;

	public int uid;

	public RegistInfo() {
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
			
			// When "data" or "uid" is missing, uid keeps its previous value, which is 0 on a new
			// instance.
			int uid = jData.getInt("uid");

			this.uid = uid;
		} catch (JSONException e) {

		}
	}

	@Override
	public String toString() {
		return "RegistInfo [uid=" + uid + ", status=" + status + ", message="
				+ message + "]";
	}

	@Override
	public void copyTheData(Object obj) {

	}

}
