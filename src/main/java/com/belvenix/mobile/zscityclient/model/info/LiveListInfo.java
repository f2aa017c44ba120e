/*
 * Parses a live-list response into groups. Unless status is "no", each data element becomes a
 * LiveSubListInfo, which in turn parses its own LiveInfo items.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -1489285654870785528L;

	public ArrayList<LiveSubListInfo> liveSubList = new ArrayList<LiveSubListInfo>();

	public void objectFromJson(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				// Cleared only after status passes. A failure inside the loop keeps the groups
				// added so far.
				liveSubList.clear();
				JSONArray jData = jObject.getJSONArray("data");
				for (int i = 0; i < jData.length(); i++) {
					LiveSubListInfo lInfo = new LiveSubListInfo();
					lInfo.objectFromJson(jData.getJSONObject(i));
					liveSubList.add(lInfo);
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object object) {
		LiveListInfo info = (LiveListInfo) object;
		
		this.status = info.status;
		this.message = info.message;
		// Shares the list object with the source, so both see later changes.
		this.liveSubList = info.liveSubList;
		
	}

}
