/*
 * Draws a row of untitled line-shaped bars, one per ViewPager page, inside a horizontal scroll
 * view, marks the current page's bar, and scrolls that bar toward the middle. setViewPager makes
 * this view the pager's page listener and builds the bars from the adapter's count. onPageSelected
 * restyles the bars, and every pager callback is forwarded to the listener set through
 * setOnPageChangeListener. Tapping a bar moves the pager to that page. setViewPager must run
 * before notifyDataSetChanged, which reads the stored adapter.
 */
package com.belvenix.mobile.zscityclient.widget.pagecontroller;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.widget.shape.LineShape;
import com.belvenix.mobile.zsszclient.R;

public class LineController extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private TextView[] textViews;
    private LinearLayout mLayout;
    private ViewPager mViewPager;
    private HorizontalScrollView mScrollView;

    private PagerAdapter mAdapter;

    private ShapeDrawable mCheckedDrawable;
    private ShapeDrawable mUnCheckedDrawable;

    private ViewPager.OnPageChangeListener mListener;

    public LineController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineController(Context context) {
        super(context);
        init(context);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Throws NullPointerException when the pager or its adapter is missing, so the adapter must be
     * set first. Registering replaces whatever single listener the pager held, hence the
     * forwarding to mListener.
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
     * Sums the widths of the bars before the selected one, then subtracts half the space the
     * selected bar leaves in this view, which centers it when margins are ignored. For 80 px bars,
     * position 3 and a 400 px view, length is 240 and x is 240 - (400 - 80) / 2 = 80. Widths come
     * from layout, so they are 0 before the first layout pass.
     */
    private void setPosition(int position) {
        int length = 0;
        boolean needPlus = false;

        for (int i = 0; i < textViews.length; i++) {

            if (position == i) {
                textViews[i].setBackgroundDrawable(mCheckedDrawable);
                needPlus = false;

            } else {
                textViews[i].setBackgroundDrawable(mUnCheckedDrawable);
                // Only the tabs before the selected one lie to its left.
                needPlus = i < position;
            }

            if (needPlus) {
                length = length + textViews[i].getWidth();
            }
        }

        int x = length - (getWidth() - textViews[position].getWidth()) / 2;

        if (mScrollView != null) mScrollView.smoothScrollTo(x, 0);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();

        setData(mAdapter.getCount(), 0);
    }

    private void init(Context context) {

        // Both states share one geometry and differ only in color: the channel color for the
        // selected bar and holo_blue_light for the rest. The same two drawable objects are set on
        // every bar.
        mCheckedDrawable = new ShapeDrawable(new
                LineShape(
                ChannelManager.getInstance(getContext()).getChannelColor(),
                new RectF(0, 25, 80, 25), 12
        ));

        mUnCheckedDrawable = new ShapeDrawable(new
                LineShape(
                getResources().getColor(R.color.holo_blue_light),
                new RectF(0, 25, 80, 25), 12
        ));
    }

    /**
     * Throws away the whole child tree and builds a fresh scroll view and row on every call; the
     * bar at position starts checked. Each bar is an empty TextView with text size 0, seen only
     * through its drawable, 80 px wide with weight 1 and a 10 px right margin.
     */
    private void setData(int count, int position) {

        textViews = new TextView[count];

        int padding_activity = getResources().getDimensionPixelSize(R.dimen.padding_activity);
        int totalWidth = 0;

        if (mLayout != null) {
            mLayout.removeAllViews();
        }

        if (mScrollView != null) {
            mScrollView.removeAllViews();
        }

        removeAllViews();

        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams params_scroll = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mScrollView, params_scroll);

        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params_linear = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params_linear.gravity = Gravity.CENTER;
        mScrollView.addView(mLayout, params_linear);

        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());

            tv.setTextSize(0);

            if (position == i) {
                tv.setBackgroundDrawable(mCheckedDrawable);
            } else {
                tv.setBackgroundDrawable(mUnCheckedDrawable);
            }

            tv.setTag(i);
            tv.setOnClickListener(this);

            textViews[i] = tv;

            totalWidth += tv.getPaint().measureText(tv.getText().toString()) +
                    padding_activity * 2;
        }

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.rightMargin = 10;
            mLayout.addView(textViews[i], params);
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

    /**
     * The tag is the bar's index from setData; the resulting page change comes back through
     * onPageSelected.
     */
    @Override
    public void onClick(View v) {
        mViewPager.setCurrentItem((Integer) v.getTag(), true);
    }
}
