/*
 * Parses a category reply into categoryList, one CategoryInfo per "data" item, plus an integer
 * type. A status of "no" leaves the list and type unchanged; any other status rebuilds the list
 * from scratch.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -3521710185722735213L;

	public ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();

	public int type;

	public SubInfo() {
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

			// Cleared before "data" is read, so a reply without "data" ends with an empty list.
			categoryList.clear();

			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				CategoryInfo cInfo = new CategoryInfo();
				cInfo.objectFromJson(jData.getJSONObject(i));
				categoryList.add(cInfo);
			}

			// Read after the list, so a missing "type" keeps the new categories but the old type
			// value.
			int type = jObject.getInt("type");
			this.type = type;

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {
		SubInfo sInfo = (SubInfo) obj;
		this.status = sInfo.status;
		this.message = sInfo.message;
		this.categoryList = sInfo.categoryList;
		this.type = sInfo.type;
	}

}
