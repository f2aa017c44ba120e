/*
 * Shows the app's user prompts: a single shared toast, a no-network check that can raise a toast
 * or a blocking dialog, and dialogs for missing data, waiting, commenting and version updates.
 * Every dialog builder creates the dialog, shows it and only then sets its custom layout view,
 * returning the dialog so the caller can dismiss it.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.belvenix.mobile.zscityclient.widget.dialog.CommentDialog;
import com.belvenix.mobile.zscityclient.widget.dialog.EditDialogLayout;
import com.belvenix.mobile.zscityclient.widget.dialog.SingleButtonDialogLayout;
import com.belvenix.mobile.zscityclient.widget.dialog.TwoButtonDialogLayout;
import com.belvenix.mobile.zscityclient.widget.dialog.WaitDialogLayout;
import com.belvenix.mobile.zsszclient.R;

public class TipUtil {

	/**
	 * One toast shared by all callers; each new message cancels the previous one so toasts replace
	 * rather than queue.
	 */
	private static Toast mToast;

	/**
	 * Returns isAvailable of the active network, or false when there is none; the tip appears only
	 * in that no-network case, a non-null listener choosing the dialog over the toast, and needTip
	 * matters only when listener is null.
	 */
	public static final boolean judgeHasNet(Context context, boolean needTip,
			SingleButtonDialogLayout.OnConfirmClickListener listener) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		boolean result = false;
		if (nInfo != null) {
			result = nInfo.isAvailable();
		} else {
			if (listener == null && needTip) {
				TipUtil.showNoNetToast(context);
			} else if (listener != null) {
				TipUtil.showNoNetDialog(context, listener);
			}
		}
		return result;
	}

	/**
	 * 没有网络提示框
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	private static final Dialog showNoNetDialog(Context context,
			SingleButtonDialogLayout.OnConfirmClickListener listener) {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		// Neither outside touches nor the back key close it.
		ad.setCanceledOnTouchOutside(false);
		ad.setCancelable(false);
		SingleButtonDialogLayout sbdl = new SingleButtonDialogLayout(context,
				ad);
		sbdl.setTitle(R.string.tips);
		sbdl.setContent(R.string.make_sure_the_connect_success);
		sbdl.setButton(context.getString(R.string.exit));
		sbdl.setOnConfirmClickListener(listener);
		// show comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		ad.show();
		ad.setContentView(sbdl);
		return ad;
	}

	public static final Dialog showNoDataDialog(Context context,
			SingleButtonDialogLayout.OnConfirmClickListener listener) {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCanceledOnTouchOutside(false);
		ad.setCancelable(false);
		SingleButtonDialogLayout sbdl = new SingleButtonDialogLayout(context,
				ad);
		sbdl.setTitle(R.string.tips);
		sbdl.setContent(R.string.data_load_fail_);
		sbdl.setButton(R.string.exit);
		sbdl.setOnConfirmClickListener(listener);
		ad.show();
		ad.setContentView(sbdl);
		return ad;
	}

	/**
	 * 显示等待框
	 * 
	 * @param context
	 * @return
	 */
	public static final Dialog showWaitDialog(Context context) {
		AlertDialog ad = new AlertDialog.Builder(context, R.style.wait_dialog)
				.create();
		// Unlike the other dialogs, the wait dialog closes on an outside touch or on back.
		ad.setCanceledOnTouchOutside(true);
		ad.setCancelable(true);
		WaitDialogLayout wdl = new WaitDialogLayout(context);
		ad.show();
		ad.setContentView(wdl);
		return ad;
	}

	public static void showNoSDCardToast(Context context) {
		TipUtil.createToastAndShow(context, R.string.need_sdcard);
	}

	/**
	 * toast 没有网络
	 * 
	 * @param context
	 */
	public static final void showNoNetToast(Context context) {
		TipUtil.createToastAndShow(context,
				R.string.make_sure_the_connect_success_);
	}

	/**
	 * toast 已经是最后一页了
	 * 
	 * @param context
	 */
	public static final void showNoNextPageToast(Context context) {
		TipUtil.createToastAndShow(context, R.string.the_last_page);
	}

	public static final void createToastAndShow(Context context, String msg) {
		if (mToast != null) {
			// Cancelling the old toast first hides it at once instead of letting it run out its
			// duration.
			mToast.cancel();
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static final void createToastAndShow(Context context, int resid) {
		// Resolves the string resource, then reuses the single-toast handling of the String
		// overload.
		createToastAndShow(context, context.getString(resid));
	}

	/**
	 * 显示编辑框，一般为评论
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static final CommentDialog showCommentDialog(Context context,
			EditDialogLayout.OnSendClickClickListener listener) {
		EditDialogLayout edl = new EditDialogLayout(context);
		edl.setTitle(R.string.comment);
		edl.setButton(R.string.send);
		edl.setOnSendClickListener(listener);
		CommentDialog cd = new CommentDialog(context, R.style.comment_dialog);
		// Back closes the comment dialog but an outside touch does not.
		cd.setCanceledOnTouchOutside(false);
		cd.setCancelable(true);
		cd.show();
		cd.setContentView(edl);
		return cd;
	}

	public static final Dialog showUpdateDialog(Context context,
			String des,
			TwoButtonDialogLayout.OnTwoButtonClickListener listener) {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCanceledOnTouchOutside(false);
		// The update dialog can be dismissed with back but not by touching outside.
		ad.setCancelable(true);
		TwoButtonDialogLayout tbdl = new TwoButtonDialogLayout(context, ad);
		tbdl.setTitle(R.string.version_update);
		// des is shown as given, not looked up as a resource.
		tbdl.setContent(des);
		tbdl.setConfirmButton(R.string.down_now);
		tbdl.setCancelButton(R.string.update_after);
		tbdl.setOnTwoButtonClickListener(listener);
		ad.show();
		ad.setContentView(tbdl);
		return ad;
	}

}
