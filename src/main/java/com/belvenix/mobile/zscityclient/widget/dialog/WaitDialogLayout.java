/*
 * Shows a box with a background drawable and an indeterminate spinner centered in it. When the
 * layout is attached to a window, it replaces its own layout params with a square whose sides come
 * from the width_iv_big dimension.
 */
package com.belvenix.mobile.zscityclient.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zsszclient.R;

public class WaitDialogLayout extends RelativeLayout {

    /**
     * The stored context is used only to create the spinner inside init.
     */
    private Context mContext;

    /**
     * 构造方法
     */
    public WaitDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造方法
     */
    public WaitDialogLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setBackgroundResource(R.drawable.drawable_progress_wait);
        ProgressBar pb = new ProgressBar(mContext);
        pb.setIndeterminateDrawable(getResources().getDrawable(R.anim.wait_progressbar));
        LayoutParams params_pb = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT keeps the wrap-content spinner centered in the box, whatever size the
        // box ends up with.
        params_pb.addRule(RelativeLayout.CENTER_IN_PARENT);
        pb.setLayoutParams(params_pb);
        addView(pb);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after the view is added, so it overrides any params the parent assigned and
        // forces a square of width_iv_big on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.width_iv_big), getResources().getDimensionPixelSize(R.dimen.width_iv_big));
        setLayoutParams(params);
    }
}
