/*
 * Holds one service entry, mapping "subject", "thumb" and "staticfile" to title, image URL and
 * link URL.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 4273871205863919584L;

	public String title = "";

	public String imageUrl = "";

	public String linkUrl = "";

	public ServiceInfo() {
		super();
	}

	public void objectFromJson(JSONObject jObject) {
		try {

			// All three keys must be present; otherwise nothing is assigned, and on a new instance
			// the fields stay empty strings.
			String title = jObject.getString("subject");
			String imageUrl = jObject.getString("thumb");
			String linkUrl = jObject.getString("staticfile");

			this.title = title;
			this.imageUrl = imageUrl;
			this.linkUrl = linkUrl;

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {

	}
}
