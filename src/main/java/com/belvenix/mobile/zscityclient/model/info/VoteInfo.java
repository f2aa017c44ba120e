/*
 * Builds VoteInfo objects from JSON vote entries, wraps each one in a VoteFragment, and adds it to
 * the fragment list of the instance that did the parsing, so that instance collects fragments
 * while the new objects hold the data.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;
import com.belvenix.mobile.zscityclient.fragment.VoteFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = -3328681744339378795L;
	public String tid;
	public String subject = "";
	public String thumb = "";
	private List<VoteFragment> fragments = new ArrayList<>();

	public VoteInfo() {

	}

	public VoteInfo(String tid, String subject, String thumb) {
		this.tid = tid;
		this.subject = subject;
		this.thumb = thumb;
	}

	/**
	 * A missing tid becomes an empty string, but a missing thumb or subject makes getString throw.
	 * The exception is swallowed and no fragment is added, and the receiver's own fields are never
	 * set.
	 */
	public void objectFromJson(JSONObject jObject, int index) {
		try {
			String tid = jObject.optString("tid");
			String thumb = jObject.getString("thumb");
			String subject = jObject.getString("subject");
			VoteInfo info = new VoteInfo(tid, subject, thumb);
			VoteFragment fragment = VoteFragment.newInstance(info, index);
			fragments.add(fragment);

		} catch (JSONException e) {
		}
	}

	@Override
	public void copyTheData(Object obj) {

	}

	public List<VoteFragment> getFragments() {
		return fragments;
	}
}
