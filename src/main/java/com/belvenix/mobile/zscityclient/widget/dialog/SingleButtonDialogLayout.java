/*
 * Builds a centered white panel with a bold title, a message text and one right-aligned confirm
 * button. Each constructor runs init before any field is set; the Dialog-taking constructor chains
 * to the Context-only one, so the views already exist when the dialog is stored. A press on the
 * button first asks the stored dialog, if there is one, to dismiss, and then calls the registered
 * listener. The setters only change the text of the title, the message or the button.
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
 *  对话框主界面布局（单按钮）
 */
public class SingleButtonDialogLayout extends RelativeLayout implements View.OnClickListener{

    private TextView mTitle_tv;
    private TextView mContent_tv;
    private Button mConfirm_btn;

    private LinearLayout mLayout;
    /**
     * Null when the layout is built through either of the other constructors. A click then closes
     * nothing and only reaches the listener.
     */
    private Dialog mDialog;
    private OnConfirmClickListener mListener;

    public SingleButtonDialogLayout(Context context, Dialog dialog) {
        // this(context) runs init first, so every child view already exists when the dialog is
        // stored.
        this(context);
        mDialog = dialog;
    }

    public SingleButtonDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleButtonDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        // 关闭对话框
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mListener != null) {
            mListener.onConfirmClick();
        }
    }

    public void setTitle(CharSequence title) {
        mTitle_tv.setText(title);
    }

    public void setContent(CharSequence content) {
        mContent_tv.setText(content);
    }

    public void setButton(CharSequence button) {
        mConfirm_btn.setText(button);
    }


    public void setTitle(int title) {
        mTitle_tv.setText(title);
    }

    public void setContent(int content) {
        mContent_tv.setText(content);
    }

    public void setButton(int button) {
        mConfirm_btn.setText(button);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setGravity(Gravity.CENTER);

        // 方形背景
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(0xFFFFFFFF);
        // The panel width comes from a dimension resource and its height wraps the title, the
        // message and the button.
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

        // 按钮区域
        mConfirm_btn = new Button(context);
        mConfirm_btn.setTextColor(getResources().getColor(R.color.default_color));
        mConfirm_btn.setBackgroundResource(R.drawable.slt_btn);
        mConfirm_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mConfirm_btn.getPaint().setFakeBoldText(true);
        mConfirm_btn.setGravity(Gravity.CENTER);
        mConfirm_btn.setPadding(ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 8));

        // 确定按钮初始化
        LinearLayout.LayoutParams params_confirm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.height_btn_default));
        // There is no top margin, so the button sits right under the message's 24dp padding. The
        // 16dp side and bottom margins keep it off the panel edges.
        params_confirm.setMargins(ScreenUtil.dp2px(context, 16), 0, ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 16));
        // Within the vertical LinearLayout, RIGHT gravity aligns the wrap-content button to the
        // panel's right edge.
        params_confirm.gravity = Gravity.RIGHT;

        // 事件
        mLayout.addView(mConfirm_btn, params_confirm);
        mConfirm_btn.setOnClickListener(this);
    }

    /**
     * 点击确定按钮监听器
     */
    public interface OnConfirmClickListener {

        public void onConfirmClick();
    }
}
