/*
 * Holds one post's author, content and publish time, read from "author", "message" and "dateline".
 * objectFromJson_info fills only the reply's status and message.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListInfo extends BaseInfo implements Serializable{

	private static final long serialVersionUID = 361928576289034491L;

	public String author = "";

	public String content = "";
	
	public String banner;
	
	private List<NewsInfo> mNewsInfos;
	
	
	public String publishTime = "";

	public void objectFromJson_list(JSONObject jObject) {
		try {
			String author = jObject.getString("author");
			// The item's "message" key is its body and goes into content. It is kept apart from
			// the reply-level message that objectFromJson_info stores.
			String content = jObject.getString("message");
			String publishTime = jObject.getString("dateline");

			this.author = author;
			this.content = content;
			this.publishTime = publishTime;
		} catch (JSONException e) {

		}
	}
	
	public void objectFromJson_info(JSONObject jObject) {
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {
		
	}

}
