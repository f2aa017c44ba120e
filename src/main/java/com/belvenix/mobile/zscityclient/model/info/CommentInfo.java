/*
 * One comment with its author, body and time, plus the status and message returned after posting a
 * comment. The two parsers read different JSON shapes, and copyTheData does nothing.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 361928576289034491L;

	public String author = "";
	public String content = "";
	public String publishTime = "";

	@Override
	public void copyTheData(Object object) {

	}

	/**
	 * Reads one element of a comment list. Its "message" key holds the comment body, not a status
	 * message.
	 */
	public void objectFromJson_list(JSONObject jObject) {

		try {
			String author = jObject.getString("author");
			String content = jObject.getString("message");
			String publishTime = jObject.getString("dateline");

			this.author = author;
			this.content = content;
			this.publishTime = publishTime;
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Reads only the top-level status and message, leaving author, content and publishTime
	 * untouched.
	 */
	public void objectFromJson_info(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			
			this.status = status;
			this.message = message;			
		} catch (JSONException e) {
		}
	}

}
