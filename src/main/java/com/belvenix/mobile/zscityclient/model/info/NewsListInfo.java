/*
 * Parses a paged news list reply. Items from "data" go into newsList, and the "info" object
 * advances the PageInfo. The two parsers differ only in which NewsInfo parser reads each item.
 * When the page is 1, a parse replaces the list; any other page appends to it. copyForLoad and
 * copyTheData pass the object between a background load and the UI copy.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;
import com.belvenix.mobile.zscityclient.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -7766332702955629576L;

	public ArrayList<NewsInfo> newsList = new ArrayList<NewsInfo>();

	/**
	 * Holds the next page to request. It is read before the items are parsed to choose between
	 * replacing and appending, and is advanced from "info" afterwards.
	 */
	public PageInfo pInfo = new PageInfo();

	public NewsListInfo() {
		super();
	}

	public void objectFromJson_news(JSONObject jObject) {
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;

			if ("no".equals(this.status)) {
				return;
			}

			// Page 1 means a fresh load, so the earlier items are dropped. Later pages append to
			// what is already there.
			if (pInfo.getPage() == 1) {
				newsList.clear();
			}

			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				NewsInfo nInfo = new NewsInfo();
				nInfo.objectFromJson_list(jData.getJSONObject(i));
				newsList.add(nInfo);
			}

			LogUtil.printDebug("123", this, "size is " + newsList.size());

			// Read after the items, so if "info" is missing the items stay added but the page does
			// not advance.
			JSONObject jPage = jObject.getJSONObject("info");

			pInfo.objectFromJson(jPage);

		} catch (JSONException e) {

		}
	}
	
	public void objectFromJson_search(JSONObject jObject){
		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;

			if ("no".equals(this.status)) {
				return;
			}

			if (pInfo.getPage() == 1) {
				newsList.clear();
			}

			JSONArray jData = jObject.getJSONArray("data");

			for (int i = 0; i < jData.length(); i++) {
				NewsInfo nInfo = new NewsInfo();
				nInfo.objectFromJson_search(jData.getJSONObject(i));
				newsList.add(nInfo);
			}

			LogUtil.printDebug("123", this, "size is " + newsList.size());

			JSONObject jPage = jObject.getJSONObject("info");

			pInfo.objectFromJson(jPage);

		} catch (JSONException e) {

		}		
	}

	/**
	 * A copy for a load off the UI thread: its own list, the same PageInfo. The UI thread takes the
	 * result back with copyTheData.
	 */
	public NewsListInfo copyForLoad() {
		NewsListInfo info = new NewsListInfo();
		info.pInfo = pInfo;
		// The copy starts with the current items, so a later page is appended to them and not to
		// an empty list.
		info.newsList.addAll(newsList);
		return info;
	}

	@Override
	public void copyTheData(Object obj) {
		NewsListInfo nInfo = (NewsListInfo) obj;
		this.status = nInfo.status;
		this.message = nInfo.message;
		this.newsList = nInfo.newsList;
		this.pInfo = nInfo.pInfo;
	}

}
