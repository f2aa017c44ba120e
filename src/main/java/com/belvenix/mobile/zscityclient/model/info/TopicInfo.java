/*
 * Holds one topic's fid, name, description and icon as strings. objectFromJson_list does not fill
 * this instance; it builds a new TopicInfo from the JSON and appends it to the given list.
 * objectFromJson_info reads only status and message.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicInfo extends BaseInfo implements Serializable{

	private static final long serialVersionUID = 361928576289034491L;
	
	public String fid = "";	

	public String name = "";
	
	public String description = "";
	
	public String icon = "";

	public TopicInfo() {
		super();
	}
	
	public TopicInfo(String fid, String name, String description, String icon) {
		super();
		this.fid = fid;
		this.name = name;
		this.description = description;
		this.icon = icon;
	}


	public void objectFromJson_list(JSONObject jObject, List<TopicInfo> mTopicInfos) {
		try {
			String fid = jObject.getString("fid");
			String name = jObject.getString("name");
			String description = jObject.getString("description");
			String icon = jObject.getString("icon");

			// Added only when all four keys are present; a missing key adds nothing to
			// mTopicInfos.
			TopicInfo topicInfo = new TopicInfo(fid, name, description, icon);
			mTopicInfos.add(topicInfo);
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
