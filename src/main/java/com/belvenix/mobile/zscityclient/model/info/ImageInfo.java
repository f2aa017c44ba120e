/*
 * Holds a post's image links in two forms: imageList and one comma-joined string in photos.
 * objectFromJson builds both from the "links" array, and setPhotos rebuilds the list from such a
 * string.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 7678917036856511210L;

	public int count;
	private StringBuilder photos = new StringBuilder();

	public ArrayList<String> imageList = new ArrayList<String>();

	@Override
	public void copyTheData(Object object) {

	}

	public void objectFromJson(JSONObject jObject) {

		try {
			int count = jObject.getInt("imgcount");
			// Both are cleared only after imgcount is read, so a missing count leaves the old
			// links in place. A missing links array leaves both emptied and count unchanged.
			imageList.clear();
			photos.setLength(0);
			JSONArray jLinks = jObject.getJSONArray("links");
			for (int i = 0; i < jLinks.length(); i++) {
				String imageUrl = jLinks.getString(i);
				imageList.add(imageUrl);
				photos.append(imageUrl);
				// No comma follows the last link, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg".
				if (i != jLinks.length() - 1) {
					photos.append(",");
				}
			}

			this.count = count;

		} catch (JSONException e) {
		}
	}

	/**
	 * Returns the internal builder itself, so any edit to it changes this object.
	 */
	public StringBuilder getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = new StringBuilder(photos);

		// Adds each split link to whatever imageList already holds, because the list is not
		// cleared first.
		String[] links = photos.split(",");
		for (int i = 0; i < links.length; i++) {
			imageList.add(links[i]);
		}
	}

}
