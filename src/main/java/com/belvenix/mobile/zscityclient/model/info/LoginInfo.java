/*
 * Stores a login result. Status and message are set whenever both keys exist, while uid and
 * username are read from data only when status is not "no". toString renders all four fields.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo extends BaseInfo {

	private static final long serialVersionUID = -543137786894879194L;

	public int uid;
	public String userName = "";

	public void objectFromJson(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				JSONObject jData = jObject.getJSONObject("data");
				// A "no" status keeps the previous uid and userName, so a failed login does not
				// clear an earlier user.
				int uid = jData.getInt("uid");
				String userName = jData.getString("username");

				this.uid = uid;
				this.userName = userName;
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object object) {
	}

	@Override
	public String toString() {
		return "LoginInfo [uid=" + uid + ", userName=" + userName + ", status="
				+ status + ", message=" + message + "]";
	}

}
