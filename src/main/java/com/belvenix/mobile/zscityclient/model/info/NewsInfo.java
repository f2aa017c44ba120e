/*
 * One news item that several responses fill in different shapes: home-page headline, list entry,
 * user upload, detail page, search result and push notice, each with its own parser reading its
 * own keys. The home, list, upload and search parsers take a bare item object. The detail and push
 * parsers take a whole response, store status and message, and read from data only when status is
 * not "no". Each parser sets only the fields it reads, so the rest keep earlier values.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -5092737515124360271L;

	public int fid;
	public int tid;
	public String title = "";
	public String publishTime = "";
	public String content = "";
	public String staticFile = "";
	public String imageUrl = "";
	public String playUrl = "";
	public String introduction = "";

	/**
	 * Defaults to "news". No parser, constructor or copyTheData in this class changes it.
	 */
	public String type="news";

	public NewsInfo() {

	}

	/**
	 * Fills every content field except type, and leaves status and message untouched.
	 */
	public NewsInfo(int fid, int tid, String title, String introduction,
			String publishTime, String content, String staticFile,
			String imageUrl, String playUrl) {
		this.fid = fid;
		this.tid = tid;
		this.title = title;
		this.introduction = introduction;
		this.publishTime = publishTime;
		this.content = content;
		this.staticFile = staticFile;
		this.imageUrl = imageUrl;
		this.playUrl = playUrl;
	}

	/**
	 * Copies status, message and all content fields, but not type.
	 */
	@Override
	public void copyTheData(Object object) {
		NewsInfo info = (NewsInfo) object;

		this.status = info.status;
		this.message = info.message;

		this.fid = info.fid;
		this.tid = info.tid;
		this.title = info.title;
		this.introduction = info.introduction;
		this.publishTime = info.publishTime;
		this.content = info.content;
		this.staticFile = info.staticFile;
		this.imageUrl = info.imageUrl;
		this.playUrl = info.playUrl;
	}

	/** 主页新闻 */
	public void objectFromJson_main(JSONObject jObject) {

		try {
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String imageUrl = jObject.getString("thumb");

			this.tid = tid;
			this.title = title;
			this.imageUrl = imageUrl;
		} catch (JSONException e) {
		}
	}

	/** 列表新闻 */
	public void objectFromJson_list(JSONObject jObject) {
		try {
			int fid = jObject.getInt("fid");
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String publishTime = jObject.getString("dateline");
			String imageUrl = jObject.getString("thumb");

			// message and video are optional here, and without them introduction and playUrl keep
			// their old values. The required keys are read first, so a missing one stops the parse
			// before any field changes.
			if (jObject.has("message")) {
				String introduction = jObject.getString("message");
				this.introduction = introduction;
			}
			if (jObject.has("video")) {
				String playUrl = jObject.getString("video");
				this.playUrl = playUrl;
			}

			this.fid = fid;
			this.tid = tid;
			this.title = title;
			this.publishTime = publishTime;
			this.introduction = introduction;
			this.imageUrl = imageUrl;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 我的上传 */
	public void objectFromJson_upload(JSONObject jObject) {

		try {
			int fid = jObject.getInt("fid");
			int tid = jObject.getInt("tid");
			String title = jObject.getString("subject");
			String publishTime = jObject.getString("dateline");
			// Here the item's "message" is a required summary stored as introduction. Any missing
			// key leaves every field unchanged.
			String introduction = jObject.getString("message");
			String imageUrl = jObject.getString("thumb");

			this.fid = fid;
			this.tid = tid;
			this.title = title;
			this.publishTime = publishTime;
			this.introduction = introduction;
			this.imageUrl = imageUrl;

		} catch (JSONException e) {
		}
	}

	/** 详情新闻 */
	public void objectFromJson_detail(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			// fid, tid, title, time and content are set together after all five reads succeed.
			// video and staticfile are optional and keep their old values when absent. The data
			// object's "message" is the article body, separate from the top-level message.
			if (!"no".equals(status)) {
				JSONObject jData = jObject.getJSONObject("data");
				int fid = jData.getInt("fid");
				int tid = jData.getInt("tid");
				String title = jData.getString("subject");

				String content = jData.getString("message");
				String publishTime = jData.getString("dateline");

				this.fid = fid;
				this.tid = tid;
				this.title = title;
				this.publishTime = publishTime;
				this.content = content;

				if (jData.has("video")) {
					String playUrl = jData.getString("video");
					this.playUrl = playUrl;
				}

				if (jData.has("staticfile")) {
					String staticFile = jData.getString("staticfile");
					this.staticFile = staticFile;
				}
			}
		} catch (JSONException e) {
		}
	}
/** 搜索新闻 */
	public void objectFromJson_search(JSONObject jObject) {

		try {
			int tid = jObject.getInt("tid");
			int fid = jObject.getInt("fid");
			String title = jObject.getString("subject");
			String publishTime = jObject.getString("dateline");
			String imageUrl = jObject.getString("thumb");
 // Unlike the list parser, this one requires video, so an item without it leaves all fields
 // unchanged.
 String playUrl = jObject.getString("video");
 this.fid = fid;
 this.tid = tid;
 this.title = title;
 this.publishTime = publishTime;
 this.imageUrl = imageUrl;
 this.playUrl = playUrl;
		} catch (JSONException e) {
		}
	}

	public void objectFromJson_push(JSONObject jObject) {
		try {		
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				JSONObject jData = jObject.getJSONObject("data");
				// The push payload carries no fid, image or content, so those fields keep whatever
				// they held.
				int tid = jData.getInt("tid");
				String title = jData.getString("subject");
				String publishTime = jData.getString("dateline");

				
				String playUrl = jData.getString("video");

				this.tid = tid;
				this.title = title;
				this.publishTime = publishTime;
				this.playUrl = playUrl;
				// Prints the parsed tid, title and time to standard output.
				System.out.println("tid-->"+tid+"  title--->"+title+"   pu-->"+publishTime);
			}
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Omits introduction and type.
	 */
	@Override
	public String toString() {
		return "NewsInfo [fid=" + fid + ", tid=" + tid + ", title=" + title
				+ ", publishTime=" + publishTime + ", imageUrl=" + imageUrl
				+ ", playUrl=" + playUrl + ", content=" + content
				+ ", staticFile=" + staticFile + ", status=" + status
				+ ", message=" + message + "]";
	}


	
}
