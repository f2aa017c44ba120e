/*
 * Builds the home-screen model from one response: the entry list from "data", slide images from
 * "scrollimg", headline items from "scrolltext", then the theme color, line count and default
 * image size. Parsing runs in that order and stops at the first missing key or bad color, so
 * earlier parts hold the new values while later ones keep the old. copyTheData takes every field
 * from another MainInfo and shares its three lists rather than copying them.
 */
package com.belvenix.mobile.zscityclient.model.info;

import android.graphics.Color;

import com.belvenix.mobile.zscityclient.base.BaseInfo;
import com.belvenix.mobile.zscityclient.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainInfo extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -7474748874335160834L;

	public ArrayList<ScrollImageInfo> imageList = new ArrayList<ScrollImageInfo>();
	public ArrayList<FidInfo> fidList = new ArrayList<FidInfo>();
	public ArrayList<NewsInfo> newsList = new ArrayList<NewsInfo>();

	// 主题颜色
	public int themeColor;
	// 头条下面说明文字的行数
	public int lineNumb;
	//主页保存图片的默认宽
	public int defaultWidth;
	//主页保存图片的默认高
	public int defaultHeight;

	@Override
	public void copyTheData(Object object) {
		LogUtil.printError("123", this, "copyTheData");
		MainInfo info = (MainInfo) object;

		this.status = info.status;
		this.message = info.message;
		this.imageList = info.imageList;
		this.fidList = info.fidList;
		this.newsList = info.newsList;

		this.themeColor = info.themeColor;
		this.lineNumb = info.lineNumb;
		this.defaultWidth = info.defaultWidth;
		this.defaultHeight = info.defaultHeight;
	}

	public void objectFromJson_main(JSONObject jObject) {

		try {
			String status = jObject.getString("status");
			String message = jObject.getString("message");

			this.status = status;
			this.message = message;
			if (!"no".equals(status)) {
				// Each list is cleared just before its own array is read, so a failure in the
				// entry array leaves the image and headline lists untouched.
				fidList.clear();
				JSONArray jFid = jObject.getJSONArray("data");
				for (int i = 0; i < jFid.length(); i++) {
					FidInfo fidInfo = new FidInfo();
					fidInfo.objectFromJson(jFid.getJSONObject(i));
					fidList.add(fidInfo);
				}

				imageList.clear();
				JSONArray jImage = jObject.getJSONArray("scrollimg");
				for (int i = 0; i < jImage.length(); i++) {
					ScrollImageInfo imageInfo = new ScrollImageInfo();
					imageInfo.objectFromJson(jImage.getJSONObject(i));
					imageList.add(imageInfo);
				}

				newsList.clear();
				JSONArray jNews = jObject.getJSONArray("scrolltext");
				for (int i = 0; i < jNews.length(); i++) {
					NewsInfo newsInfo = new NewsInfo();
					// Headline items use the NewsInfo home-page parser, which reads only tid,
					// subject and thumb.
					newsInfo.objectFromJson_main(jNews.getJSONObject(i));
					newsList.add(newsInfo);
				}
				
				// "themecolor" is hex without "#": "ff0000" becomes "#ff0000", opaque red
				// 0xFFFF0000. A malformed value makes Color.parseColor throw
				// IllegalArgumentException, caught below like a missing value.
				String themeColor = jObject.getString("themecolor");
				int theme = Color.parseColor("#" + themeColor);
				// These four values are assigned only after all of them are read. A bad color or a
				// missing count therefore leaves all four at their previous values, even though
				// the lists have already been refreshed.
				int lineNumb = jObject.getInt("linenum");
				int defaultWidth = jObject.getInt("homeimgwidth");
				int defaultHeight = jObject.getInt("homeimgheight");
				
				this.themeColor = theme;
				this.lineNumb = lineNumb;
				this.defaultWidth = defaultWidth;
				this.defaultHeight = defaultHeight;
			}
		} catch (JSONException e) {
		} catch (IllegalArgumentException e) {
		}
	}

}
