/*
 * A Dialog that remembers its EditDialogLayout content and passes the button-enabled and waiting
 * states on to it.
 */
package com.belvenix.mobile.zscityclient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 评论框：显示 EditDialogLayout，并把可用状态和等待状态转给它
 */
public class CommentDialog extends Dialog {

	private EditDialogLayout mLayout;

	public CommentDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// mLayout is set only through this overload and only for an EditDialogLayout; setEnabled
		// and setWaiting need it set first.
		if (view instanceof EditDialogLayout) {
			mLayout = (EditDialogLayout) view;
		}
	}

	public void setEnabled(boolean enabled) {
		mLayout.setButtonEnabled(enabled);
	}

	public void setWaiting(boolean waiting) {
		mLayout.setWaiting(waiting);
	}
}
