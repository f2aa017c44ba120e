/*
 * Lays out groups of titled image cells as a vertically scrolling grid and reports taps as group
 * and child indexes. setDatas builds every row at once into one vertical LinearLayout and tags
 * each real cell with its Point(group, child). onClick reads that tag back and forwards it to the
 * listener set through setOnItemClickListener. setNoTitle must be called before setDatas, because
 * the flag is only read while the rows are built.
 */
package com.belvenix.mobile.zscityclient.widget.titlegridview;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class TitleGridView extends ScrollView implements View.OnClickListener {

    private LinearLayout mLayout;
    private OnItemClickListener mListener;
    /**
     * Read only inside setDatas; when true, group headers and dividers are skipped and rows get
     * horizontal padding instead.
     */
    private boolean noTitle = false;

    public TitleGridView(Context context) {
        super(context);
        init(context);
    }

    public TitleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so all headers and rows go into mLayout; the params
        // are FrameLayout ones because ScrollView is a FrameLayout.
        addView(mLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private ArrayList<GroupInfo> gList;

    /**
     * Views are appended to mLayout, and none are removed here. Video grids put three cells in
     * each row, and other grids put four.
     */
    public void setDatas(ArrayList<GroupInfo> list, String stype) {
        int count = 4;
        if ("video".equals(stype)) {
            count = 3;
        }

        LinearLayout.LayoutParams params;

        gList = list;
        int padding_edt = getResources().getDimensionPixelSize(R.dimen.padding_edt);
        int padding_activity = getResources().getDimensionPixelSize(R.dimen.padding_activity);
        int height_sub_title = getResources().getDimensionPixelSize(R.dimen.height_subtitle);
        for (int i = 0; i < list.size(); i++) {
            GroupInfo gInfo = list.get(i);

            if (!noTitle) {
                TextView title = new TextView(getContext());
                title.setText(gInfo.title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setSingleLine(true);
                title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setPadding(padding_activity, padding_edt, padding_activity, padding_edt);
                title.setTextColor(ChannelManager.getInstance(getContext()).getChannelColor());
                mLayout.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height_sub_title));


                // A one-pixel gray divider under the header, inset on the left by
                // padding_activity.
                View view = new View(getContext());
                view.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                params_view.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_activity);
                mLayout.addView(view, params_view);
            }

            LinearLayout ll = null;
            // One params object is shared by every cell of the group; weight 1 gives each cell in
            // a row an equal share of the width.
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            for (int j = 0; j < gInfo.childList.size(); j++) {
                ChildInfo cInfo = gInfo.childList.get(j);

                // A new horizontal row starts at every multiple of count, so j = 0 always creates
                // ll before it is used.
                if (j % count == 0) {
                    ll = new LinearLayout(getContext());
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    if(!noTitle) {
                        ll.setPadding(0,padding_edt,0,padding_edt);
                    }else{
                        ll.setPadding(padding_activity,padding_edt,padding_activity,padding_edt);
                    }

                    mLayout.addView(ll);
                }
                ChildItemView view = new ChildItemView(getContext(), stype);
                view.setClickable(true);
                // onClick turns this Point tag back into the (group, child) indexes.
                view.setTag(new Point(i, j));
                view.setOnClickListener(this);
                view.setImage(ImageLoaderFactory.createListViewImageLoader(5), cInfo.imageUrl, i, j);
                view.setTitle(cInfo.title);

                ll.addView(view, params);
                // Pads an unfinished last row with blank cells so the real cells keep the same
                // width. For example, with 6 children and count 4, j = 5 and (5+1)%4 = 2, so 4-2 =
                // 2 blanks are added.
                if (j == gInfo.childList.size() - 1 && (j + 1) % count != 0) {
                    for (int k = 0; k < (count - (j + 1) % count); k++) {
                        // Blank cells get no tag and no click listener, so onClick only ever
                        // receives tagged cells.
                        ChildItemView empty_view = new ChildItemView(getContext(), stype);
                        ll.addView(empty_view, params);
                    }
                }
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (mListener != null) {
            Point point = (Point) v.getTag();
            mListener.OnItemClick(point.x, point.y);
        }

    }

    public interface OnItemClickListener {
        void OnItemClick(int groupPosition, int childPosition);
    }

    public static class GroupInfo {
        public String title;
        public ArrayList<ChildInfo> childList = new ArrayList<ChildInfo>();
    }

    public static class ChildInfo {
        public String imageUrl;
        public String title;
    }
}
