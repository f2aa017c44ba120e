/*
 * Tracks paging for list replies: the next page to request and the last page number.
 */
package com.belvenix.mobile.zscityclient.model.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo implements Serializable {

	private static final long serialVersionUID = -3983390919566741121L;

	private int num;

	private int page = 1;

	public PageInfo() {
		super();
	}

	public void objectFromJson(JSONObject jObject) {
		try {
			int num = jObject.getInt("num");
			int page = jObject.getInt("page");

			this.num = num;
			// Stored one past the page just received. For example, page 2 with num 3 gives 3, so
			// hasNextPage is true; page 3 gives 4, and it becomes false.
			this.page = page + 1;

		} catch (JSONException e) {

		}
	}

	public boolean hasNextPage() {
		return page <= num;
	}

	public int getPage() {
		return this.page;
	}

	public void setLoadFirstPage() {
		this.page = 1;
		this.num = 1;
	}

}
