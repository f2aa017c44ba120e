/*
 * Parses an unpaged service list reply into serviceList, one ServiceInfo per "data" item. A parse
 * whose status is not "no" replaces the whole list. copyTheData takes the other instance's status,
 * message and list reference.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -2696523632182417856L;

	public ArrayList<ServiceInfo> serviceList = new ArrayList<ServiceInfo>();

	public ServiceListInfo() {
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

			// Cleared before "data" is read, so a reply without "data" ends with an empty list
			// rather than the old one.
			serviceList.clear();
			
			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				ServiceInfo sInfo = new ServiceInfo();
				sInfo.objectFromJson(jData.getJSONObject(i));
				serviceList.add(sInfo);
			}

		} catch (JSONException e) {

		}
	}

	@Override
	public void copyTheData(Object obj) {
		ServiceListInfo sListInfo = (ServiceListInfo) obj;
		this.status = sListInfo.status;
		this.message = sListInfo.message;
		this.serviceList = sListInfo.serviceList;
	}

}
