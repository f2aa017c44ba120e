/*
 * Parses a channel-list response. It stores status and message, then, unless status is "no", turns
 * each element of the data array into a ChannelInfo through its objectFromJson and adds it to
 * channelList.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -328960390623813828L;

	public ArrayList<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

	public void objectFromJson(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				// The list is emptied only after status passes, so a "no" response keeps the
				// previous channels. A bad element stops the loop and keeps the channels added up
				// to that point.
				channelList.clear();
				JSONArray jData = jObject.getJSONArray("data");
				for (int i = 0; i < jData.length(); i++) {
					ChannelInfo cInfo = new ChannelInfo();
					cInfo.objectFromJson(jData.getJSONObject(i));
					channelList.add(cInfo);
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object object) {
		ChannelListInfo info = (ChannelListInfo) object;
		
		this.status = info.status;
		this.message = info.message;
		// Assigns the other object's list itself rather than copying its elements, so later
		// changes made through either object show in both.
		this.channelList = info.channelList;
		
	}

}
