/*
 * Builds one grid cell: a thumbnail ImageView and a title TextView inflated from
 * view_item_titlegrid. The type string given at construction fixes both the pixel size later
 * passed to the image loader and the thumbnail's scale type, so a cell cannot change type after it
 * is created.
 */
package com.belvenix.mobile.zscityclient.widget.titlegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zscityclient.utils.imageloader.helper.ItemMoreImageHelper;
import com.belvenix.mobile.zsszclient.R;

public class ChildItemView extends RelativeLayout {
    private int width;
    private int height;
    private ImageView mThumb_iv;
    private TextView mTitle_tv;

    public ChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A cell inflated from XML gets no type, so it takes the square non-video size and
        // FIT_CENTER.
        init(context, null);
    }

    public ChildItemView(Context context, String type) {
        super(context);
        init(context, type);
    }

    public void setTitle(String title) {
        mTitle_tv.setText(title);
    }

    public void setImage(ListViewImageLoader listViewImageLoader, String imageUrl, int group, int child) {
        // Loads using the width and height fixed in init; ItemMoreImageHelper turns group and
        // child into a position before the load.
        listViewImageLoader.loadSmallImage(mThumb_iv, ItemMoreImageHelper.getNeedPosition(group, child), imageUrl, width, height);
    }

    private void init(Context context, String stype) {

        // Only the exact string "video" selects the wide thumbnail size; null or any other value
        // gives a square of width_iv_default on both sides.
        if ("video".equals(stype)) {
            width = getResources().getDimensionPixelSize(R.dimen.width_thumb);
            height = getResources().getDimensionPixelSize(R.dimen.height_thumb_120);
        } else {
            width = getResources().getDimensionPixelSize(R.dimen.width_iv_default);
            height = getResources().getDimensionPixelSize(R.dimen.width_iv_default);
        }

        inflate(context, R.layout.view_item_titlegrid, this);
        mThumb_iv = (ImageView) findViewById(R.id.iv_thumb);
        mTitle_tv = (TextView) findViewById(R.id.tv_title);

        if ("video".equals(stype)) {
            mThumb_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mThumb_iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

    }
}
