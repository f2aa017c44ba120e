/*
 * Builds, in code, a full-screen layout that centers a white panel. The panel holds a bold title,
 * a fixed-height text input and a bottom row with a spacer, a hidden progress spinner and a send
 * button. Both constructors run init, so every child view exists before any setter is called. The
 * setters only change text, spinner visibility or the button's enabled state. A click on the send
 * button reads the input's current text and passes it to the listener registered through
 * setOnSendClickListener. The layout keeps no dialog reference, so closing any window that holds
 * it is left to the caller.
 */
package com.belvenix.mobile.zscityclient.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zsszclient.R;

public class EditDialogLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * init creates these child views once and never replaces them, so the setters use them without
     * null checks.
     */
    private TextView mTitle_tv;
    private EditText mContent_edt;
    private Button mSend_btn;
    private ProgressBar mWait_pb;

    private LinearLayout mLayout;
    /**
     * Stays null until setOnSendClickListener is called, and send clicks are ignored while it is
     * null.
     */
    private OnSendClickClickListener mListener;

    public EditDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnSendClickListener(OnSendClickClickListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle_tv.setText(title);
    }

    public void setTitle(int title) {
        mTitle_tv.setText(title);
    }

    public void setButton(CharSequence button) {
        mSend_btn.setText(button);
    }

    public void setButton(int button) {
        mSend_btn.setText(button);
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so the listener gets whatever the input holds at that
        // moment, possibly an empty string. Nothing is trimmed or validated here.
        if (mListener != null) {
            mListener.onSendClick(mContent_edt.getText().toString());
        }
    }

    private void init(Context context) {
        // Full width and height let the CENTER gravity below place the white panel in the middle
        // of the parent's area rather than at its top-left corner.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setGravity(Gravity.CENTER);

        // 方形背景
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(0xFFFFFFFF);
        // The panel's width comes from a dimension resource and its height wraps its children, so
        // the fixed-height input accounts for most of the panel's height.
        addView(mLayout, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.width_dialog), LayoutParams.WRAP_CONTENT));

        // 标题
        mTitle_tv = new TextView(context);
        mTitle_tv.setTextColor(0xff000000);
        mTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTitle_tv.getPaint().setFakeBoldText(true);
        mTitle_tv.setPadding(ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), 0);
        mTitle_tv.setEllipsize(TextUtils.TruncateAt.END);
        mLayout.addView(mTitle_tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 输入区域
        mContent_edt = new EditText(context);
        mContent_edt.setTextColor(getResources().getColor(R.color.black_gray));
        mContent_edt.setHint(R.string.say_something);
        // With TOP | LEFT gravity, typed text starts at the upper-left corner of the tall input
        // instead of being vertically centered in it.
        mContent_edt.setGravity(Gravity.TOP | Gravity.LEFT);
        mContent_edt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mContent_edt.setBackgroundColor(0xFFFFFFFF);
        mContent_edt.setPadding(ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24));
        mLayout.addView(mContent_edt, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height_imagewall)));

        // 按钮区域
        mSend_btn = new Button(context);
        mSend_btn.setTextColor(getResources().getColor(R.color.default_color));
        mSend_btn.setBackgroundResource(R.drawable.slt_btn);
        mSend_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mSend_btn.getPaint().setFakeBoldText(true);
        mSend_btn.setGravity(Gravity.CENTER);

        // 进度区域
        mWait_pb = new ProgressBar(context);
        mWait_pb.setIndeterminate(false);
        mWait_pb.setIndeterminateDrawable(getResources().getDrawable(R.anim.wait_progressbar));
        // GONE rather than INVISIBLE, so the spinner takes no room in the row until
        // setWaiting(true) shows it.
        mWait_pb.setVisibility(View.GONE);

        // A zero-size view with weight 1 takes all the spare width in the horizontal row, which
        // pushes the spinner and the button to the right end.
        View view = new View(context);
        LinearLayout.LayoutParams params_v = new LinearLayout.LayoutParams(0, 0);
        params_v.weight = 1;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 确定按钮初始化
        LinearLayout.LayoutParams params_confirm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.height_btn_default));
        params_confirm.setMargins(ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 16));
        params_confirm.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The order of addView sets the left-to-right order in the row: spacer, then spinner, then
        // button.
        layout.addView(view, params_v);
        layout.addView(mWait_pb);
        layout.addView(mSend_btn, params_confirm);
        mLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 事件
        mSend_btn.setOnClickListener(this);
    }

    /**
     * Only the spinner changes here. The send button stays clickable unless
     * setButtonEnabled(false) is called as well.
     */
    public void setWaiting(boolean isWaiting) {
        if (isWaiting) {
            mWait_pb.setVisibility(View.VISIBLE);
        } else {
            mWait_pb.setVisibility(View.GONE);
        }
    }

    public void setButtonEnabled(boolean enabled) {
        mSend_btn.setEnabled(enabled);
    }

    /**
     * 点击发送监听器
     */
    public interface OnSendClickClickListener {

        public void onSendClick(String content);
    }
}
