/*
 * Parses a paged photo list reply: each "data" item becomes a PhotoInfo, and the "info" object
 * advances pInfo. A status of "no" stops parsing and leaves the list untouched. copyTheData takes
 * over another instance's list and page state by reference.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 391192568855085265L;

	public ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();

	public PageInfo pInfo = new PageInfo();

	public PhotoListInfo() {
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

			// Page 1 is a fresh load, so old photos are dropped; later pages append.
			if (pInfo.getPage() == 1) {
				photoList.clear();
			}

			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.objectFromJson(jData.getJSONObject(i));
				photoList.add(photoInfo);
			}

			// Read last, so if "info" is missing the photos stay added but the page does not
			// change.
			JSONObject jPage = jObject.getJSONObject("info");

			pInfo.objectFromJson(jPage);

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {
		PhotoListInfo pListInfo = (PhotoListInfo) obj;
		this.status = pListInfo.status;
		this.message = pListInfo.message;
		this.photoList = pListInfo.photoList;
		this.pInfo = pListInfo.pInfo;
	}

}
