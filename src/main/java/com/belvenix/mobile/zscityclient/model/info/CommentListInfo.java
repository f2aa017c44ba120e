/*
 * Collects comments and the paging state from a comment-list response. New items are appended to
 * commentList, unless pInfo reports page 1, in which case the list starts fresh. The response's
 * "info" object then updates pInfo.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListInfo extends BaseInfo {

	private static final long serialVersionUID = 1217553326676095785L;

	public ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();
	public PageInfo pInfo = new PageInfo();

	public void objectFromJson(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");
			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				// This check uses pInfo as it stands before this response's "info" is parsed, so
				// the page being loaded must already be set in pInfo.
				if (pInfo.getPage() == 1) {
					commentList.clear();
				}
				JSONArray jData = jObject.getJSONArray("data");
				for (int i = 0; i < jData.length(); i++) {
					CommentInfo cInfo = new CommentInfo();
					cInfo.objectFromJson_list(jData.getJSONObject(i));
					commentList.add(cInfo);
				}
				// Read after the items, so a missing "info" object still leaves this page's
				// comments in the list but pInfo unchanged.
				JSONObject jPage=jObject.getJSONObject("info");
				pInfo.objectFromJson(jPage);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object object) {

	}

}
