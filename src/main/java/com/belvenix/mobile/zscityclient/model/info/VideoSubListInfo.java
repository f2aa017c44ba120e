/*
 * One class plays three roles. A group is parsed by objectFromJson, and its children in subList
 * are entries parsed by objectFromJson_sub. An entry's paged video list is filled by
 * objectFromJson_detail. Groups are built by VideoListInfo. The detail parse works like the other
 * paged lists: it clears videoList on page 1 and advances pInfo from "info". copyTheData takes
 * every field except pInfo.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSubListInfo extends BaseInfo implements Serializable {

    private static final long serialVersionUID = 1039452505241966210L;

    public int fid;

    public String title = "";

    public String imageUrl = "";

    /**
     * On a child entry, the parent group's numeric key as a string; empty on a group.
     */
    public String type = "";

    public ArrayList<VideoSubListInfo> subList = new ArrayList<VideoSubListInfo>();

    public ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();

    public PageInfo pInfo = new PageInfo();

    public VideoSubListInfo() {
        super();
    }

    public void objectFromJson(JSONObject jObject) {
        try {
            // The group's "type" key is stored in fid and passed to each child as its type string;
            // for example, type 3 gives every child the type "3".
            int fid = jObject.getInt("type");
            String title = jObject.getString("name");

            this.fid = fid;
            this.title = title;

            JSONArray jData = jObject.getJSONArray("content");

            // Children are appended to subList as they are parsed; this method does not clear the
            // list.
            for (int i = 0; i < jData.length(); i++) {
                VideoSubListInfo vsInfo = new VideoSubListInfo();
                vsInfo.objectFromJson_sub(jData.getJSONObject(i), String.valueOf(fid));
                subList.add(vsInfo);
            }

        } catch (JSONException e) {

        }
    }

    public void objectFromJson_sub(JSONObject jObject, String type) {
        try {
            int fid = jObject.getInt("fid");
            String title = jObject.getString("name");
            String imageUrl = jObject.getString("icon");

            this.fid = fid;
            this.title = title;
            this.imageUrl = imageUrl;
            this.type = type;

        } catch (JSONException e) {

        }
    }

    public void objectFromJson_detail(JSONObject jObject) {
        try {
            String status = jObject.getString("status");
            String message = jObject.getString("message");

            this.status = status;
            this.message = message;

            if ("no".equals(this.status)) {
                return;
            }

            // Page 1 replaces the videos; later pages append.
            if (pInfo.getPage() == 1) {
                videoList.clear();
            }

            JSONArray jData = jObject.getJSONArray("data");

            for (int i = 0; i < jData.length(); i++) {
                VideoInfo vInfo = new VideoInfo();
                vInfo.objectFromJson(jData.getJSONObject(i));
                videoList.add(vInfo);
            }

            // Read last, so a missing "info" keeps the added videos but leaves the page unchanged.
            JSONObject jPage = jObject.getJSONObject("info");

            pInfo.objectFromJson(jPage);

        } catch (JSONException e) {

        }
    }

    @Override
    public void copyTheData(Object obj) {
        VideoSubListInfo vListInfo = (VideoSubListInfo) obj;
        this.status = vListInfo.status;
        this.message = vListInfo.message;
        this.fid = vListInfo.fid;
        this.title = vListInfo.title;
        this.imageUrl = vListInfo.imageUrl;
        this.type = vListInfo.type;
        this.subList = vListInfo.subList;
        // pInfo is not taken over, so this object keeps its own page state.
        this.videoList = vListInfo.videoList;
    }

}
