/*
 * Builds a centered white panel with a bold title, a message text and two right-aligned buttons
 * stacked vertically, confirm above cancel. Both buttons share one click handler, and it tells
 * them apart by the string tags that init sets. A click first dismisses the stored dialog, when
 * one was passed to the constructor, and then calls onConfirmClick or onCancelClick on the
 * listener according to the tag. The setters only replace the text of the title, the message or
 * either button. Each constructor runs init, so the views exist before any setter or stored dialog
 * is used.
 */
package com.belvenix.mobile.zscityclient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zsszclient.R;

/**
 *  对话框主界面布局（双按钮）
 */
public class TwoButtonDialogLayout extends RelativeLayout implements View.OnClickListener {

    private TextView mTitle_tv;
    private TextView mContent_tv;
    private Button mConfirm_btn;
    private Button mCancel_btn;

    private LinearLayout mLayout;
    /**
     * Null unless the Dialog-taking constructor was used. Clicks then still reach the listener but
     * close nothing.
     */
    private Dialog mDialog;

    private OnTwoButtonClickListener mListener;

    public TwoButtonDialogLayout(Context context, Dialog dialog) {
        // Chaining to the Context-only constructor runs init before the dialog is stored.
        this(context);
        mDialog = dialog;
    }

    public TwoButtonDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoButtonDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnTwoButtonClickListener(OnTwoButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        if (mDialog != null) {
            // Dismissal happens for either button, and it happens even when no listener is
            // registered.
            mDialog.dismiss();
        }
        if (mListener != null) {
            // The only tags set in this class are the two strings assigned in init, so the cast
            // matches them.
            String tag = (String) v.getTag();
            // Calling equals on the literal means a null tag simply matches neither branch. A view
            // with no tag, or any other tag, triggers no callback.
            if ("confirm".equals(tag)) {
                mListener.onConfirmClick();
            }
            else if ("cancel".equals(tag)) {
                mListener.onCancelClick();
            }
        }
    }

    public void setTitle(CharSequence title) {
        mTitle_tv.setText(title);
    }

    public void setContent(CharSequence content) {
        mContent_tv.setText(content);
    }

    public void setConfirmButton(CharSequence button) {
        mConfirm_btn.setText(button);
    }

    public void setCancelButton(CharSequence button) {
        mCancel_btn.setText(button);
    }

    public void setTitle(int title) {
        mTitle_tv.setText(title);
    }

    public void setContent(int content) {
        mContent_tv.setText(content);
    }

    public void setConfirmButton(int button) {
        mConfirm_btn.setText(button);
    }

    public void setCancelButton(int button) {
        mCancel_btn.setText(button);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setGravity(Gravity.CENTER);

        // 方形背景
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(0xFFFFFFFF);
        addView(mLayout, new MarginLayoutParams(getResources().getDimensionPixelSize(R.dimen.width_dialog), LayoutParams.WRAP_CONTENT));

        // 标题
        mTitle_tv = new TextView(context);
        mTitle_tv.setTextColor(0xff000000);
        mTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTitle_tv.getPaint().setFakeBoldText(true);
        mTitle_tv.setPadding(ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), 0);
        mTitle_tv.setEllipsize(TextUtils.TruncateAt.END);
        mLayout.addView(mTitle_tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 提示文字
        mContent_tv = new TextView(context);
        mContent_tv.setTextColor(getResources().getColor(R.color.black_gray));
        mContent_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mContent_tv.setPadding(ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24), ScreenUtil.dp2px(context, 24));
        mLayout.addView(mContent_tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 确定按钮
        mConfirm_btn = new Button(context);
        mConfirm_btn.setTextColor(getResources().getColor(R.color.default_color));
        mConfirm_btn.setBackgroundResource(R.drawable.slt_btn);
        mConfirm_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mConfirm_btn.getPaint().setFakeBoldText(true);
        mConfirm_btn.setGravity(Gravity.CENTER);
        mConfirm_btn.setPadding(ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8));

        // 确定按钮初始化
        LinearLayout.LayoutParams params_confirm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.height_btn_default));
        // The confirm button has no top or bottom margin, so it sits directly under the message
        // and directly above the cancel button.
        params_confirm.setMargins(ScreenUtil.dp2px(context, 16), 0, ScreenUtil.dp2px(context, 16), 0);
        params_confirm.gravity = Gravity.RIGHT;
        mLayout.addView(mConfirm_btn, params_confirm);

        // 确定按钮事件
        mConfirm_btn.setTag("confirm");
        mConfirm_btn.setOnClickListener(this);

        // 取消按钮
        mCancel_btn = new Button(context);
        mCancel_btn.setTextColor(getResources().getColor(R.color.black_gray));
        mCancel_btn.setBackgroundResource(R.drawable.slt_btn);
        mCancel_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mCancel_btn.getPaint().setFakeBoldText(true);
        mCancel_btn.setGravity(Gravity.CENTER);
        mCancel_btn.setPadding(ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8));

        // 取消按钮初始化
        LinearLayout.LayoutParams params_cancel = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.height_btn_default));
        // Only the cancel button has a 16dp bottom margin, which separates the pair of buttons
        // from the bottom edge of the panel.
        params_cancel.setMargins(ScreenUtil.dp2px(context, 16), 0, ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 16));
        params_cancel.gravity = Gravity.RIGHT;
        mLayout.addView(mCancel_btn, params_cancel);

        // 取消按钮事件
        mCancel_btn.setTag("cancel");
        mCancel_btn.setOnClickListener(this);
    }

    /**
     * 点击确定取消按钮监听器
     */
    public interface OnTwoButtonClickListener {

        /**
         *  确认按钮点击监听器
         */
        public void onConfirmClick();

        /**
         *  取消按钮点击监听器
         */
        public void onCancelClick();
    }
}
