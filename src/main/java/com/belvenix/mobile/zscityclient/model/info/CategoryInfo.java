/*
 * Fills one category entry from a bare JSON object, or copies every field from another
 * CategoryInfo. Unlike the response-level parsers, it reads no status or message.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -4550904883240142552L;

	public int fid;
	public String type = "";
	public String name = "";
	public String icon = "";

	public void objectFromJson(JSONObject jObject) {

		try {
			int fid = jObject.getInt("fid");
			String name = jObject.getString("name");
			// icon is optional, and without it the previous icon stays. type is not read here;
			// only copyTheData carries it.
			if (jObject.has("icon")) {
				String icon = jObject.getString("icon");			
				this.icon = icon;
			}		
			this.fid = fid;
			this.name = name;
		} catch (JSONException e) {
		}
	}


	@Override
	public void copyTheData(Object object) {
		CategoryInfo info = (CategoryInfo) object;
		
		this.status = info.status;
		this.message = info.message;
		this.fid = info.fid;
		this.type = info.type;
		this.name = info.name;
		this.icon = info.icon;
	}

}
