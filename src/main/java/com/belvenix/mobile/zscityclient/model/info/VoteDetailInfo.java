/*
 * Holds a poll's details and its options, where each option is a PolloptionInfo carrying a checked
 * flag. objectFromJson reads only status and message. The other public fields keep their defaults
 * unless assigned directly, and list starts as null.
 */
package com.belvenix.mobile.zscityclient.model.info;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteDetailInfo extends BaseInfo {

    public boolean isLogin;

    public String attachment;

    public String tid;

    public String title;

    public String expiration;

    public String content;

    public int maxchoices;

    public int visible;

    /**
     * Null until assigned; nothing in this class creates the list.
     */
    public ArrayList<PolloptionInfo> list;

    public int voters;

    public int total;

    public int votecount;

    private static final long serialVersionUID = 8745144609717464344L;

    public static class PolloptionInfo implements Serializable {
        public static final long serialVersionUID = -4966617232133399917L;

        public String imageUrl;

        public String polloption;

        public String votes;

        public int polloptionid;

        /**
         * False on construction, and only setChecked changes it, so each option keeps its own
         * selection state.
         */
        private boolean checked;

        public PolloptionInfo() {
            checked = false;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }


    public VoteDetailInfo() {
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

        } catch (JSONException e) {

        }
    }

    @Override
    public void copyTheData(Object obj) {

    }

}
