/*
 * A NewsInfo typed as "video", built either from explicit fields or from one JSON item.
 */
package com.belvenix.mobile.zscityclient.model.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo extends NewsInfo implements Serializable {

	private static final long serialVersionUID = -8554929016535895536L;

	public VideoInfo() {
		super();
	}

	/**
	 * Sets no fid or tid; those keep whatever NewsInfo gives them.
	 */
	public VideoInfo(String title, String publishTime, String content,
			String staticFile, String imageUrl, String playUrl) {
		super();
		this.title = title;
		this.publishTime = publishTime;
		this.content = content;
		this.staticFile = staticFile;
		this.imageUrl = imageUrl;
		this.playUrl = playUrl;
		this.type = "video";
	}

	public void objectFromJson(JSONObject jObject) {
		try {

			// All six keys are read before anything is assigned, so a missing key leaves the item
			// unchanged, including its type. "thumb" becomes imageUrl and "video" becomes playUrl;
			// content and staticFile are not read here.
			int fid = jObject.getInt("fid");
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String publishTime = jObject.getString("dateline");
			String imageUrl = jObject.getString("thumb");
			String playUrl = jObject.getString("video");

			this.fid = fid;
			this.tid = tid;
			this.title = title;
			this.publishTime = publishTime;
			this.imageUrl = imageUrl;
			this.playUrl = playUrl;
			this.type = "video";

		} catch (JSONException e) {

		}
	}
}
