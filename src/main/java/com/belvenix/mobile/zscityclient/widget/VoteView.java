/*
 * Shows one poll as a scrolling list: a header with the poll's picture, title, text and status,
 * one checkable row per option, and a footer holding the send button. setVoteInfo must run first,
 * since it fills the header, sets the button's state and creates the adapter, which reads
 * mVoteInfo for every row. Row taps toggle options up to the poll's maxchoices, keeping each
 * option's checked flag in mVoteInfo.list. The button checks login, then SendVoteTask joins the
 * checked option ids, calls WAPI.get_user_vote_result and reports the status and message it then
 * reads from mVoteInfo.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.fragment.VoteFragment;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.VoteDetailInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zsszclient.R;

import java.text.DecimalFormat;
import java.util.WeakHashMap;

/**
 * Acts as its own row-click and button-click listener, so selection state and sending share the
 * same fields.
 */
public class VoteView extends ListView implements AdapterView.OnItemClickListener,
        OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Inflated once in init and returned as row 0 every time, never recycled into an option row.
     */
    private View mOtherView;// 头布局
    // 头布局控件
    private TextView mStutas_tv;
    private TextView mTitle_tv;
    private TextView mCounts_tv;
    private TextView mVoters_tv;
    private TextView mContent_tv;
    private TextView mSuccess_tv;
    private ImageView mThumb_iv;
    // 发送布局控件
    private RelativeLayout mSend_rl;
    /**
     * Lives inside mSend_rl, which the adapter returns as the last row; its listener is set or
     * cleared by setVoteInfo and SendVoteTask.
     */
    private Button mSend_btn;
    // 数据
    private VoteDetailInfo mVoteInfo;
    private VoteFragment mFragment;
    private ListViewImageLoader mImageLoader;
    private VoteAdapter mAdapter;
    /**
     * Caches option row views by list position; getView looks here instead of using convertView.
     */
    WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
    /**
     * Count of currently checked options, raised and lowered in onItemClick and compared against
     * mVoteInfo.maxchoices.
     */
    private int selectTotal = 0;
    /**
     * Only stored here and passed through to the vote request.
     */
    private CharSequence mType;

    public VoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public VoteView(Context context) {
        super(context);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onClick(View v) {
        // 检查用户是否已经登录，如果登录则发送投票，如果没有登录，转到登录页面
        UserDataManager userDataManager = UserDataManager.getInstance(mContext);
        // Not logged in: a toast shows and the login screen opens instead of sending.
        if (!userDataManager.isLogin()) {
            Toast.makeText(mContext, "还没有登录哦", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            // The task repeats the login check in doInBackground before building the request.
            new SendVoteTask().execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Row 0 is the header and row size+1 the footer; option rows are 1..size and map to list
        // index position-1. With 3 options, rows 0 to 4 exist and taps on 0 or 4 are ignored.
        if (position != 0 && position != mVoteInfo.list.size() + 1) {
            // 判断是能否点击，满足2个条件才可以点击：
            // 1、期限内；
            // 2、当前用户未参与该投票
            if (!"1".equals(mVoteInfo.expiration) && mVoteInfo.votecount <= 0) {
                // 判断最多能选多少项
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_vote_item);
                // 判断点击哪一项，有没有选过
                if (cb.isChecked()) {
                    // Unchecking updates both the visible box and the option's flag, so getPids
                    // and the cached row stay in step.
                    cb.setChecked(false);
                    mVoteInfo.list.get(position - 1).setChecked(false);
                    selectTotal--;
                } else {
                    // The limit is hit when the count equals maxchoices; with maxchoices 2 and two
                    // boxes checked, a third tap only shows the toast.
                    if (selectTotal == mVoteInfo.maxchoices) {
                        Toast.makeText(mContext,
                                "最多选择" + mVoteInfo.maxchoices + "项",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The model flag is set as well as the box, because getPids reads the
                        // flags, not the views.
                        mVoteInfo.list.get(position - 1).setChecked(true);
                        cb.setChecked(true);
                        selectTotal++;
                    }
                }
            }
        }

    }

    /**
     * Fills the header and footer from voteInfo and builds a fresh adapter, so the list rows all
     * come from this object.
     */
    public void setVoteInfo(VoteDetailInfo voteInfo) {
        mVoteInfo = voteInfo;

        // mImageLoader is created in initView, so it exists from construction on.
        mImageLoader.loadImage(mThumb_iv, 0, mVoteInfo.attachment);
        // 保存各项数据
        mTitle_tv.setText(voteInfo.title);
        mContent_tv.setText(voteInfo.content);
        mCounts_tv.setText("最多选择" + voteInfo.maxchoices + "项");
        mVoters_tv.setText(voteInfo.voters + "人已投");
        // 设置状态
        // 如果过期了，不能投票
        if ("1".equals(voteInfo.expiration)) {
            // An expired poll disables the button and drops its listener, so taps do nothing.
            mStutas_tv.setText("已过期");
            mSend_btn.setText("投票已过期");
            mSend_btn.setEnabled(false);
            mSend_btn.setOnClickListener(null);
        }
        // 如果用户已经投过票，则不能再投票
        else if (voteInfo.votecount > 0) {
            // A user with votecount above zero has voted already; the poll still shows as running
            // but the button is locked.
            mStutas_tv.setText("进行中");
            mSend_btn.setText("您已投过票");
            mSend_btn.setEnabled(false);
            mSend_btn.setOnClickListener(null);
        } else {
            mStutas_tv.setText("进行中");
            mSend_btn.setText("投票");
            mSend_btn.setEnabled(true);
            // Only an open poll the user has not voted in gets a working button.
            mSend_btn.setOnClickListener(this);
        }

        // A new adapter each call makes the list rebuild every row from the new vote data.
        mAdapter = new VoteAdapter();
        this.setAdapter(mAdapter);

    }

    /**
     * 得到fragment对象
     * 
     * @param voteFragment
     */
    public void setFragment(VoteFragment voteFragment) {
        this.mFragment = voteFragment;
    }

    public void setType(CharSequence mType) {
        this.mType = mType;
    }

    /**
     * Shared by all three constructors; it builds the header and footer views before any data
     * arrives.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        // 头布局
        mOtherView = LayoutInflater.from(context).inflate(R.layout.vote_other,
                null);
        // 加载发送布局
        initView(mOtherView);
        // The view handles its own row taps in onItemClick.
        this.setOnItemClickListener(this);

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 50dp gives
     * 75.5, cast to 75, and 5dp gives 8.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the footer in code and looks up the header's controls in the inflated layout v.
     */
    private void initView(View v) {
        // 加载发送布局
        mSend_rl = new RelativeLayout(mContext);
        mImageLoader = ImageLoaderFactory
                .createListViewImageLoader(5);
        // 设置layoutparams为listview的一项的布局参数（首先要给listview一个默认的布局参数）
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(50));
        // The footer is handed to the ListView as a row, so it needs AbsListView params; height is
        // 50dp.
        mSend_rl.setLayoutParams(lp);
        // 1、创建布局，并添加进去
        mSend_btn = new Button(mContext);
        // The button takes its background from the current channel's colour, with white text.
        mSend_btn.setBackgroundColor(ChannelManager.getInstance(mContext).getChannelColor());
        mSend_btn.setTextColor(Color.WHITE);
        // 设置布局参数（根据布局的布局params）
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
        // 注意根布局的lp
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins inset the button inside the 50dp row: 5dp top and bottom, 20dp at the sides.
        relativeParams.topMargin = dp2px(5);
        relativeParams.bottomMargin = dp2px(5);
        relativeParams.leftMargin = dp2px(20);
        relativeParams.rightMargin = dp2px(20);
        mSend_btn.setLayoutParams(relativeParams);
        mSend_rl.addView(mSend_btn);

        // 加载头布局控件
        mThumb_iv = (ImageView) v.findViewById(R.id.iv_thumb_vote_other);
        mTitle_tv = (TextView) v.findViewById(R.id.tv_title_vote_other);
        mStutas_tv = (TextView) v.findViewById(R.id.tv_stutas_vote_other);
        mContent_tv = (TextView) v.findViewById(R.id.tv_content_vote_other);
        mCounts_tv = (TextView) v.findViewById(R.id.tv_counts_vote_other);
        mSuccess_tv = (TextView) v.findViewById(R.id.tv_success_vote_other);
        mVoters_tv = (TextView) v.findViewById(R.id.tv_voters_vote_ohter);

    }

    /**
     * Joins the ids of checked options with commas, in list order: options 11, 12 and 15 with 11
     * and 15 checked give "11,15". With nothing checked it returns an empty string.
     */
    private String getPids() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mVoteInfo.list.size(); i++) {
            if (mVoteInfo.list.get(i).isChecked()) {
                // 选项之间以逗号分隔
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(mVoteInfo.list.get(i).polloptionid);
            }
        }
        // This runs on the task's background thread, so the toast is posted to the UI thread
        // through the activity.
        if ("".equals(sb.toString())) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "投票不能为空！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return sb.toString();
    }

    /**
     * Locks the button, sends the checked choices off the UI thread, then shows the outcome and
     * decides whether the button unlocks.
     */
    private class SendVoteTask extends AsyncTask<Object, Void, Void> {
        /**
         * Set false when the user is not logged in or nothing is checked; onPostExecute then skips
         * the result message.
         */
        private boolean canSend = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so a second tap cannot start another
            // send.
            mSend_btn.setEnabled(false);
            mSend_btn.setOnClickListener(null);
        }

        @Override
        protected Void doInBackground(Object... params) {
            UserDataManager userDataManager = UserDataManager
                    .getInstance(mContext);
            if (!userDataManager.isLogin()) {
                canSend = false;
                TipUtil.createToastAndShow(mContext, "还没有登录哦");
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            } else {

                int uid = userDataManager.getUid();
                String username = userDataManager.getUserName();
                // 执行网络任务
                String pids = getPids();
                // An empty id string means nothing was checked; no request is made.
                if ("".equals(pids)) {
                    canSend = false;
                } else {
                    // onPostExecute reads status and message from mVoteInfo after this call.
                    WAPI.get_user_vote_result(pids, uid + "", username,
                            mVoteInfo, mType);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (canSend) {
                // Any status other than "ok" counts as failure; an empty message is replaced with
                // the send_failed string.
                if (!"ok".equals(mVoteInfo.status)) {
                    // 根据返回数据中的消息，判断是否要发送信息
                    if ("".equals(mVoteInfo.message)) {
                        mVoteInfo.message = mContext
                                .getString(R.string.send_failed);
                    }
                    TipUtil.createToastAndShow(mContext, mVoteInfo.message);
                } else {
                    TipUtil.createToastAndShow(mContext, mVoteInfo.message);
                    // On success the method returns early, so the button stays disabled and no
                    // second vote is possible.
                    return;
                }

            }
            // Nothing checked or the vote failed: the button works again.
            mSend_btn.setEnabled(true);
            mSend_btn.setOnClickListener(VoteView.this);
        }
    }

    private class VoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two extra rows for the header at 0 and the send footer at the end.
            return mVoteInfo.list.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return mVoteInfo.list.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Three row kinds: 0 header, 1 option, 2 footer, matching getItemViewType.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else if (position == this.getCount() - 1) {
                return 2;
            } else {
                return 1;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder vh;
            // map相当于引用
            itemView = map.get(position);
            int type = getItemViewType(position);
            if (type == 0) {
                itemView = mOtherView;
            } else if (type == 2) {
                itemView = mSend_rl;
            } else {
                // A row is inflated and given a holder only the first time its position is shown.
                if (itemView == null) {
                    vh = new ViewHolder();
                    itemView = mInflater.inflate(R.layout.list_item_vote_before,
                            parent, false);
                    vh.tv = (TextView) itemView.findViewById(R.id.tv_vote_item);
                    vh.cb = (CheckBox) itemView.findViewById(R.id.cb_vote_item);
                    vh.ll = (LinearLayout) itemView
                            .findViewById(R.id.ll_vote_numb);
                    vh.ppb = (PinProgressButton) itemView
                            .findViewById(R.id.ppb_vote_numb);
                    vh.numb = (TextView) itemView
                            .findViewById(R.id.tv_vote_numb);
                    vh.iv = (ImageView) itemView
                            .findViewById(R.id.iv_vote_thumb);
                    itemView.setTag(vh);
                } else {
                    vh = (ViewHolder) itemView.getTag();
                }

                VoteDetailInfo.PolloptionInfo polloptionInfo = mVoteInfo.list
                        .get(position - 1);
                // Numbering uses the row position, so the first option reads "1.".
                vh.tv.setText(position + "." + polloptionInfo.polloption);
                if (!TextUtils.isEmpty(polloptionInfo.imageUrl)) {
                    mImageLoader.loadImage(vh.iv, 0,
                            mVoteInfo.list.get(position - 1).imageUrl);
                } else {
                    vh.iv.setVisibility(View.GONE);
                }

                // 判断是否显示单选按钮
                // 当过期的时候，或者一已经投过票的时候，不显示按钮
                if ("1".equals(mVoteInfo.expiration)
                        || mVoteInfo.votecount > 0) {
                    vh.cb.setVisibility(View.INVISIBLE);
                } else {
                    vh.cb.setVisibility(View.VISIBLE);
                }

                // 如果投票结果被设置为可见，或者已经投过票了，则显示投票结果
                if ((mVoteInfo.visible == 1) || mVoteInfo.votecount > 0) {
                    vh.ll.setVisibility(View.VISIBLE);
                    // A zero total would divide by zero below, so the bar gets max 1, progress 0
                    // and "0%".
                    if (mVoteInfo.total == 0) {
                        vh.ppb.setMax(1);
                        vh.ppb.setProgress(0);
                        vh.numb.setText("0%");
                    } else {
                        vh.ppb.setMax(mVoteInfo.total);
                        // Option votes come as a string and are parsed to fill the bar against the
                        // poll total.
                        vh.ppb.setProgress(Integer
                                .parseInt(mVoteInfo.list.get(position - 1).votes));
                        // 动态显示百分比，表示次选项占总体数量的百分比
                        double votes = Double.parseDouble(mVoteInfo.list
                                .get(position - 1).votes);
                        // Percent share of all votes: 3 votes of a total of 8 give 37.5, shown as
                        // "37.5%" with one decimal.
                        double percent = 100 * votes / mVoteInfo.total;
                        DecimalFormat df = new DecimalFormat("0.0");
                        vh.numb.setText(df.format(percent) + "%");
                    }
                } else {
                    vh.ll.setVisibility(View.INVISIBLE);
                }

                // Stores the option row so later getView calls for this position reuse it.
                map.put(position, itemView);
            }
            return itemView;
        }

        /**
         * Holds the option row's child views so a cached row is not searched again.
         */
        private class ViewHolder {

            TextView tv;
            CheckBox cb;
            LinearLayout ll;
            PinProgressButton ppb;
            TextView numb;
            ImageView iv;
        }
    }
}
