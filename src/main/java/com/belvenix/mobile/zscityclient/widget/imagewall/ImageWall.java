/*
 * Shows a full-width pager of images with a half-black strip at the bottom that holds the current
 * page's title and a PageController of dots, and moves the pages on a timer back and forth between
 * the two ends. setData turns each WallInfo into an ImageView that reports taps, stores it in
 * mWallList, and WallAdapter serves these views to the ViewPager. The PageController takes the
 * pager's page listener slot and forwards page changes back to this class. onPageSelected updates
 * the title and queues the next move on WallHandler, whose messages carry the target page index
 * and which flips isToRight at either end. Pending moves are dropped on new data and on detach.
 */
package com.belvenix.mobile.zscityclient.widget.imagewall;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ViewPagerImageLoader;
import com.belvenix.mobile.zscityclient.widget.pagecontroller.PageController;
import com.belvenix.mobile.zsszclient.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ImageWall extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Created on the first setData call with more than one page, so it stays null for single-page
     * walls; stopMove allows for that.
     */
    private WallHandler mHandler;

    private ViewPager mViewPager;
    private LinearLayout mLayout;
    private TextView mTitle_tv;
    private PageController mPageController;

    private WallAdapter mAdapter;

    /**
     * Page views, indexed by page; the adapter, the handler and onPageSelected all read its size.
     */
    private ArrayList<View> mWallList;
    /**
     * Parallel to mWallList: entry i holds the title for page i.
     */
    private ArrayList<WallInfo> mInfoList;

    /**
     * Direction of the timed moves: true while moving toward the last page; WallHandler flips it
     * at either end.
     */
    private boolean isToRight = true;

    private OnItemClickListener mListener;

    public ImageWall(Context context) {
        super(context);
        init(context);
    }

    public ImageWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null or empty list is ignored and the previous pages stay. Pending moves are removed
     * first, so a timer set for the old pages does not fire on the new ones.
     */
    public void setData(ArrayList<WallInfo> list) {

        if (list == null || list.size() == 0) return;

        stopMove();

        mWallList.clear();
        // transformToView appends the new image views to mWallList itself, which is why the list
        // is cleared just before.
        mWallList.addAll(transformToView(list));

        // Only on the first call are the adapter and the dot indicator built; later data reuses
        // them. setViewPager must follow setAdapter because it reads the pager's adapter.
        if (mAdapter == null) {
            mAdapter = new WallAdapter();
            mViewPager.setAdapter(mAdapter);

            mPageController = new PageController(getContext());
            // ImageWall hears page changes through the controller, because the controller takes
            // the pager's single listener slot in setViewPager.
            mPageController.setOnPageChangeListener(this);
            mLayout.addView(mPageController, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mPageController.setViewPager(mViewPager);

        } else {

            // The pager and the dots learn of the new pages whatever their number.
            mPageController.notifyDataSetChanged();
            if (mWallList.size() == 1) {
                mPageController.setVisibility(GONE);
            } else {
                mPageController.setVisibility(VISIBLE);
            }

        }

        // The strip starts on page 0's title, which matches the dots, since the controller's
        // setData resets them to the first page.
        mTitle_tv.setText(mAdapter.getPageTitle(0));

        // A single page gets no timer. With several pages, the first move goes to page 1 after the
        // delay in Constants.IMAGEWALL_TIME.
        if (mWallList.size() > 1) {
            if (mHandler == null) {
                mHandler = new WallHandler(this);
            }

            startMove(1);
        }
    }

    private void init(Context context) {

        mWallList = new ArrayList<>();

        mViewPager = new ViewPager(context);
        addView(mViewPager, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(getResources().getColor(R.color.half_black));

        RelativeLayout.LayoutParams params_layout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the title and indicator strip to the bottom edge over the pager.
        params_layout.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(mLayout, params_layout);

        mTitle_tv = new TextView(context);
        mTitle_tv.setTextColor(Color.WHITE);
        mTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTitle_tv.setEllipsize(TextUtils.TruncateAt.END);
        mTitle_tv.setSingleLine(true);
        mTitle_tv.setGravity(Gravity.CENTER);
        mLayout.addView(mTitle_tv, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Builds one FIT_XY ImageView per entry, tags it with its index, routes its clicks to onClick,
     * and starts its image load through a loader sized for the list. Each view is appended to
     * mWallList in order, and the list is kept in mInfoList so titles and views share indices.
     */
    private ArrayList<View> transformToView(ArrayList<WallInfo> list) {

        ArrayList<View> viewList = new ArrayList<>();
        viewList.clear();

        ViewPagerImageLoader loader = ImageLoaderFactory.createViewPagerImageLoader(list.size());

        for (int i = 0; i < list.size(); i++) {

            WallInfo wInfo = list.get(i);

            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setTag(i);
            iv.setOnClickListener(this);

            loader.loadImage(iv, wInfo.imageUrl);

            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            iv.setLayoutParams(params);

            mWallList.add(iv);
        }

        mInfoList = list;

        return viewList;
    }

    /**
     * The message's what field is the page to show; WallHandler reads it back.
     */
    private void startMove(int position) {
        mHandler.sendEmptyMessageDelayed(position, Constants.IMAGEWALL_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen holding the wall is gone: no move stays queued to keep it alive.
        stopMove();
        super.onDetachedFromWindow();
    }

    /**
     * Removes every queued move, and does nothing before the handler exists.
     */
    private void stopMove() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called through PageController's forwarding for both timed and swiped page changes. Any
     * queued move is replaced by one step onward in the current direction, or one step back at an
     * end. For 3 pages moving right from 0, the pages run 0, 1, 2, 1, 0, 1 and so on, with
     * WallHandler flipping isToRight at 2 and at 0.
     */
    @Override
    public void onPageSelected(int position) {

        mTitle_tv.setText(mInfoList.get(position).title);

        stopMove();

        if (isToRight && position != mWallList.size() - 1) {
            startMove(position + 1);
        } else if (isToRight && position == mWallList.size() - 1) {
            startMove(position - 1);
        } else if (!isToRight && position != 0) {
            startMove(position - 1);
        } else {
            startMove(position + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The tag, set in transformToView and again in instantiateItem, is the page index passed to
     * the listener.
     */
    @Override
    public void onClick(View v) {

        if (mListener != null) {
            mListener.onItemClick((ImageView) v, (Integer) v.getTag());
        }
    }

    private class WallAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mWallList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // setData builds new views, so none of the pager's old pages stays.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mInfoList.get(position).title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mWallList.get(position);
            v.setTag(position);

            container.addView(v);
            return v;
        }
    }

    /**
     * Static, so it carries no implicit ImageWall reference. The wall is held through a
     * SoftReference, and once that is cleared a message does nothing and no further move is
     * queued.
     */
    private static class WallHandler extends Handler {

        private SoftReference<ImageWall> mReference;

        public WallHandler(ImageWall imageWall) {
            mReference = new SoftReference<>(imageWall);
        }

        @Override
        public void handleMessage(Message msg) {

            ImageWall wall = mReference.get();

            if (wall != null) {
                int position = msg.what;
                // Animates to the page named by the message, which triggers onPageSelected when
                // the page changes.
                wall.mViewPager.setCurrentItem(position, true);

                // Reaching the last page turns the direction leftward, and reaching page 0 turns
                // it rightward.
                if (msg.what == wall.mWallList.size() - 1) {
                    wall.isToRight = false;
                    --position;
                }
                if (msg.what == 0) {
                    wall.isToRight = true;
                    ++position;
                }

                sendEmptyMessageDelayed(position, Constants.IMAGEWALL_TIME);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the page index of the tapped image.
         */
        void onItemClick(ImageView iv, int position);
    }

    /**
     * One wall entry; the outer class reads both private fields directly.
     */
    public static class WallInfo {

        private String title;
        private String imageUrl;

        public WallInfo(String title, String imageUrl) {

            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
