/*
 * A NewsInfo typed as "photo" that also carries an ImageInfo with a photo count and images. It can
 * be built from raw fields, from a title plus a ready list of images, or from one JSON item.
 */
package com.belvenix.mobile.zscityclient.model.info;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfo extends NewsInfo implements Serializable {

	private static final long serialVersionUID = -381232502571658727L;

	public ImageInfo iInfo = new ImageInfo();

	public PhotoInfo() {
		super();
	}

	public PhotoInfo(int fid, int tid, String title, String publishTime,
			String staticFile, String imageUrl, String playUrl, int photoCount,
			String photos) {
		super();
		this.fid = fid;
		this.tid = tid;
		this.title = title;
		this.publishTime = publishTime;
		this.staticFile = staticFile;
		this.imageUrl = imageUrl;
		this.playUrl = playUrl;
		this.type = "photo";

		// The count is taken from the argument and set apart from the photos string.
		iInfo.count = photoCount;
		iInfo.setPhotos(photos);
	}

	public PhotoInfo(String title, ArrayList<String> imageList) {
		super();
		this.title = title;
		this.type = "photo";

		// The count is the list size, and the list reference itself is stored, so later changes by
		// the caller show here.
		iInfo.count = imageList.size();
		iInfo.imageList = imageList;
	}

	public void objectFromJson(JSONObject jObject) {
		try {
			int fid = jObject.getInt("fid");
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String publishTime = jObject.getString("dateline");
			String staticFile = jObject.getString("staticfile");

			JSONObject jImage = jObject.getJSONObject("img");
			// If "img" is missing, the JSONException skips every assignment below, so the item
			// keeps its earlier values.
			iInfo.objectFromJson(jImage);

			this.fid = fid;
			this.tid = tid;
			this.title = title;
			this.publishTime = publishTime;
			this.staticFile = staticFile;
			this.type = "photo";
		} catch (JSONException e) {

		}
	}
}
