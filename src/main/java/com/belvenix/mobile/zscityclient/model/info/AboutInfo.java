/*
 * Holds the about-page title, logo URL and description parsed from a JSON response that has
 * status, message and a data object. Status and message are stored first, and the data fields are
 * read only when status is not "no". copyTheData overwrites every field with the values of another
 * AboutInfo.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 5920472937787861857L;

	public String title = "";
	public String icon = "";
	public String content = "";

	public void objectFromJson(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			// title, icon and content come from the "title", "logo" and "description" keys. They
			// are assigned only after all three reads succeed, so one missing key leaves all three
			// at their old values.
			if (!"no".equals(status)) {
				JSONObject jData = jObject.getJSONObject("data");
				String title = jData.getString("title");
				String icon = jData.getString("logo");
				String content = jData.getString("description");

				this.title = title;
				this.icon = icon;
				this.content = content;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void copyTheData(Object object) {
		AboutInfo info = (AboutInfo) object;
		
		this.status = info.status;
		this.message = info.message;
		this.title = info.title;
		this.icon = info.icon;
		this.content = info.content;
		
	}

}
