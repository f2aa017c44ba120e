/*
 * Maps one channel object from a list response onto type, logo and title, read from the
 * "cityflag", "logo" and "cityname" keys. copyTheData does nothing, so a copy keeps its own
 * values.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 8811391909303654219L;

	public String title = "";
	public String type = "";
	public String logo = "";

	@Override
	public void copyTheData(Object object) {

	}

	public void objectFromJson(JSONObject jObject) {
		try {
			// All three keys are required. A missing one stops the parse before any field is
			// assigned.
			String type = jObject.getString("cityflag");
			String logo = jObject.getString("logo");
			String title = jObject.getString("cityname");
			
			this.type = type;
			this.logo = logo;
			this.title = title;
		} catch (JSONException e) {
		}
	}


}
