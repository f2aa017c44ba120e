/*
 * Holds one scrolling image entry read from a JSON item: tid, title from "subject", image URL from
 * "thumb" and link from "staticfile".
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollImageInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 467210437634597008L;

	public int tid;

	public String title = "";

	public String imageUrl = "";

	public String linkUrl = "";

	public ScrollImageInfo() {
		super();
	}

	public void objectFromJson(JSONObject jObject) {
		try {
			// All four keys are read before any field is set, so one missing key leaves every
			// field at its previous value (empty strings and 0 on a new instance).
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String imageUrl = jObject.getString("thumb");
			String linkUrl = jObject.getString("staticfile");

			this.tid = tid;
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
