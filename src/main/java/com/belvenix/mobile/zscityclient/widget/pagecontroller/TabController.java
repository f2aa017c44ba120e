/*
 * Shows the ViewPager's page titles as tabs. The current tab gets channel-colored text and a thick
 * underline, the rest get black text and a thin one, and a long tab row is scrolled toward the
 * selected tab. setViewPager makes this view the pager's page listener and builds the tabs from
 * the adapter's titles. onPageSelected restyles them, and every pager callback is forwarded to the
 * listener set through setOnPageChangeListener. Tapping a tab moves the pager there, and setData
 * chooses between an evenly shared row and a scrolling one by the measured width of the titles.
 */
package com.belvenix.mobile.zscityclient.widget.pagecontroller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zscityclient.widget.shape.LineShape;
import com.belvenix.mobile.zsszclient.R;

public class TabController extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private TextView[] textViews;
    private LinearLayout mLayout;
    private ViewPager mViewPager;
    private HorizontalScrollView mScrollView;

    private PagerAdapter mAdapter;

    private ShapeDrawable mCheckedDrawable;
    private ShapeDrawable mUnCheckedDrawable;

    private ViewPager.OnPageChangeListener mListener;

    public TabController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabController(Context context) {
        super(context);
        init(context);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Throws NullPointerException without a pager or adapter. setData reads the titles through
     * mAdapter, so mAdapter must be set before setData runs.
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
     * Reads the channel color anew each time. The scroll target is the widths of the tabs before
     * the selected one minus half the room the selected tab leaves in this view. Tabs of 120, 150
     * and 100 px with position 2 and a 360 px view give length 270 and x = 270 - (360 - 100) / 2 =
     * 140. Only a scroll view is scrolled, and none exists until setData first takes the scrolling
     * branch.
     */
    private void setPosition(int position) {
        int channelColor = ChannelManager.getInstance(getContext()).getChannelColor();
        int length = 0;
        boolean needPlus = false;

        for (int i = 0; i < textViews.length; i++) {

            if (position == i) {
                textViews[i].setTextColor(channelColor);
                textViews[i].setBackgroundDrawable(mCheckedDrawable);
                needPlus = false;

            } else {
                textViews[i].setTextColor(Color.BLACK);
                textViews[i].setBackgroundDrawable(mUnCheckedDrawable);
                // Only the tabs before the selected one lie to its left.
                needPlus = i < position;
            }

            if (needPlus) {
                length = length + textViews[i].getWidth();
            }
        }

        int x = length - (getWidth()-textViews[position].getWidth()) / 2;

        if (mScrollView != null) mScrollView.smoothScrollTo(x ,0);
    }

    /**
     * Rebuilds from the adapter's new count and titles with tab 0 selected; needs setViewPager
     * first.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();

        setData(mAdapter.getCount(), 0);
    }

    /**
     * Both underlines use the channel color and a rect spanning the screen width, placed from
     * height_btn_default and padding_edt. The selected one is offset 9 px and takes 16 as the last
     * argument; the other is offset 2 px and takes 2.
     */
    private void init(Context context) {

        Resources resources = getResources();

        int height = resources.getDimensionPixelSize(R.dimen.height_btn_default);
        int width = ScreenUtil.getScreenWidth(getContext());
        int padding_edt = resources.getDimensionPixelSize(R.dimen.padding_edt);

        mCheckedDrawable = new ShapeDrawable(new
                LineShape(
                ChannelManager.getInstance(getContext()).getChannelColor(),
                new RectF(0, height - 9 - padding_edt, width,
                        height - padding_edt - 9), 16
        ));

        mUnCheckedDrawable = new ShapeDrawable(new
                LineShape(
                ChannelManager.getInstance(getContext()).getChannelColor(),
                new RectF(0, height - 2 - padding_edt, width,
                        height - padding_edt - 2), 2
        ));
    }

    /**
     * Removes every old child and builds one TextView per page: an 18 dip single-line title,
     * centered horizontally at the top, with padding_activity at the sides and padding_edt on top,
     * tagged with its index for onClick.
     */
    private void setData(int count, int position) {

        textViews = new TextView[count];

        Resources resources = getResources();

        int channelColor = ChannelManager.getInstance(getContext()).getChannelColor();
        int padding_activity = resources.getDimensionPixelSize(R.dimen.padding_activity);
        int padding_edt = resources.getDimensionPixelSize(R.dimen.padding_edt);
        int totalWidth = 0;

        if (mLayout != null) {
            mLayout.removeAllViews();
        }

        if (mScrollView != null) {
            mScrollView.removeAllViews();
        }

        removeAllViews();

        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());

            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv.setText(mAdapter.getPageTitle(i));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER | Gravity.TOP);
            tv.setPadding(padding_activity, padding_edt, padding_activity, 0);

            if (position == i) {
                tv.setTextColor(channelColor);
                tv.setBackgroundDrawable(mCheckedDrawable);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundDrawable(mUnCheckedDrawable);
            }

            tv.setTag(i);
            tv.setOnClickListener(this);

            textViews[i] = tv;

            // Estimated row width is each title's measured text plus its two side paddings. With 3
            // titles of 100 px and 16 px padding, the total is 3 * (100 + 32) = 396.
            totalWidth += tv.getPaint().measureText(tv.getText().toString()) +
                    padding_activity * 2;
        }

        // tabs fit the screen: share the width; otherwise make them scrollable
        if (totalWidth < ScreenUtil.getScreenWidth(getContext())) {
            mLayout = new LinearLayout(getContext());
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params_linear = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mLayout, params_linear);

            // Weight 1 on wrap-content tabs spreads the spare width across them, so the row fills
            // the view.
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                mLayout.addView(textViews[i], params);
            }

        } else {
            // When the row is too wide for the screen, tabs keep their natural width in a row
            // inside a scroll view without a scrollbar, which setPosition scrolls.
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            FrameLayout.LayoutParams params_scroll = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mScrollView, params_scroll);

            mLayout = new LinearLayout(getContext());
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params_linear = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mScrollView.addView(mLayout, params_linear);

            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mLayout.addView(textViews[i], params);
            }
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

    @Override
    public void onClick(View v) {
        // The tag is the tab's index; the resulting page change comes back through onPageSelected.
        mViewPager.setCurrentItem((Integer) v.getTag(), true);
    }
}
