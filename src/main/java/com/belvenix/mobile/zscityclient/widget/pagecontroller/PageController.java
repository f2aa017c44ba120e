/*
 * Draws a centered row of round dots, one per ViewPager page, filling the current page's dot with
 * the channel color and the rest with half_white. setViewPager makes it the pager's page listener
 * and builds the dots from the adapter's count. Each pager callback restyles the dots where needed
 * and is forwarded to the listener set through setOnPageChangeListener, which is how ImageWall
 * hears page changes. notifyDataSetChanged rebuilds the dots at page 0 and needs setViewPager to
 * have run first.
 */
package com.belvenix.mobile.zscityclient.widget.pagecontroller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zscityclient.widget.shape.CircleShape;
import com.belvenix.mobile.zsszclient.R;

public class PageController extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ImageView[] imageViews;
    private LinearLayout mLayout;
    private ViewPager mViewPager;

    private PagerAdapter mAdapter;

    private ShapeDrawable mCheckedDrawable;
    private ShapeDrawable mUnCheckedDrawable;

    private ViewPager.OnPageChangeListener mListener;

    /**
     * Dot radius in pixels, read from raduis_pagecontroller; it sets each dot's size, the circle's
     * center and the row's margins.
     */
    private int radius;

    public PageController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageController(Context context) {
        super(context);
        init(context);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Throws NullPointerException without a pager or adapter. Registration replaces the pager's
     * single listener, so other listeners must go through setOnPageChangeListener.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) throw new NullPointerException();
        if (viewPager.getAdapter() == null) throw new NullPointerException();

        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(this);

        mAdapter = mViewPager.getAdapter();

        setData(mAdapter.getCount(), 0);
    }

    /**
     * Public, so callers can move the highlight without a page change; a position outside 0 to
     * count - 1 leaves every dot unchecked.
     */
    public void setPosition(int position) {

        for (int i = 0; i < imageViews.length; i++) {
            if (position == i) {
                imageViews[i].setBackgroundDrawable(mCheckedDrawable);

            } else {
                imageViews[i].setBackgroundDrawable(mUnCheckedDrawable);
            }
        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();

        setData(mAdapter.getCount(), 0);
    }

    private void init(Context context) {

        Resources resources = getResources();

        radius = resources.getDimensionPixelSize(R.dimen.raduis_pagecontroller);

        // The center (radius, radius) and the radius match the radius * 2 square that each dot
        // view gets in setData.
        mCheckedDrawable = new ShapeDrawable(new
                CircleShape(
                ChannelManager.getInstance(getContext()).getChannelColor(),
                new Point(radius, radius), radius
        ));

        mUnCheckedDrawable = new ShapeDrawable(new
                CircleShape(
                resources.getColor(R.color.half_white), new Point(radius, radius), radius
        ));

        // Built once here; setData only empties and refills it, so the row keeps its centering and
        // margins.
        mLayout = new LinearLayout(context);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        params.setMargins(radius, radius, radius, radius);
        addView(mLayout, params);
    }

    /**
     * Creates one fixed-size dot per page with 2 dp margins on every side, and the dot at position
     * starts checked; a count of 0 leaves an empty row.
     */
    private void setData(int count, int position) {

        imageViews = new ImageView[count];

        // drop the indicators of the previous data set
        mLayout.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            if (position == i) {
                iv.setBackgroundDrawable(mCheckedDrawable);

            } else {
                iv.setBackgroundDrawable(mUnCheckedDrawable);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radius * 2, radius * 2);
            params.setMargins(ScreenUtil.dp2px(getContext(), 2), ScreenUtil.dp2px(getContext(), 2),
                    ScreenUtil.dp2px(getContext(), 2), ScreenUtil.dp2px(getContext(), 2));

            mLayout.addView(iv, params);

            imageViews[i] = iv;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

        setPosition(position);

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
