/*
 * One home-page entry with an id, name, icon, type and optional link URL, filled from a JSON
 * object or copied from another FidInfo. objectFromJson does not fill iconArray, and copyTheData
 * does not carry it.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class  FidInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -8916320508212264920L;

	public int fid;
	public String name = "";
	public String icon = "";
	public byte[] iconArray;
	public String type = "";
	public String linkUrl = "";

	@Override
	public void copyTheData(Object object) {
		FidInfo info = (FidInfo) object;

		this.status = info.status;
		this.message = info.message;		
		this.fid = info.fid;
		this.name = info.name;
		this.icon = info.icon;
		this.type = info.type;
		this.linkUrl = info.linkUrl;
	}

	public void objectFromJson(JSONObject jObject) {

		try {
			int fid = jObject.getInt("fid");
			String name = jObject.getString("name");
			String icon = jObject.getString("icon");
			String type = jObject.getString("type");
			// url is optional, and without it linkUrl keeps its previous value. The required keys
			// are all read before any assignment, so a missing one leaves every field as it was.
			if (jObject.has("url")) {
				String linkUrl = jObject.getString("url");
				this.linkUrl = linkUrl;
			}
			this.fid = fid;
			this.name = name;
			this.icon = icon;
			this.type = type;
		} catch (JSONException e) {
		}
	}

}
