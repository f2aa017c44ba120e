/*
 * Shows a thread's comments in a pull-to-refresh list and lets a logged-in user post one. intBase
 * reads tid and fid from the arguments and binds the adapter to cInfo. doBase loads the first
 * page, and each later pull loads more only while cInfo.pInfo reports a next page. Tapping the
 * send area opens a CommentDialog. Its send button calls onSendClick, which checks the text and
 * the login before SendCommentTask posts the comment and reports the server's message through a
 * toast.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.adapter.CommentAdapter;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.CommentInfo;
import com.belvenix.mobile.zscityclient.model.info.CommentListInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.dialog.CommentDialog;
import com.belvenix.mobile.zscityclient.widget.dialog.EditDialogLayout;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class CommentFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, EditDialogLayout.OnSendClickClickListener{
	private ProgressBar mWait_pb;
	private View mSend_v;
	private PullToRefreshListView mListView;
	private CommentAdapter mAdapter;
	private CommentListInfo cInfo;
	private int tid;
	private int fid;
	private CommentDialog mCommentDialog;
	/**
	 * The result of the last send. It is created and filled on the worker thread and read in
	 * onPostExecute, which runs after doInBackground has returned.
	 */
	private CommentInfo info;
	
	public static CommentFragment newInstance(int tid,int fid) {
		CommentFragment fragment = new CommentFragment();
		// tid is used both to load and to send comments. fid is used only when sending. Both are
		// kept in the arguments, which the system hands back to a fragment it re-creates.
		Bundle args = new Bundle();
		args.putInt("tid", tid);
		args.putInt("fid", fid);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_comment;
	}

	@Override
	protected void intBase(View parent) {
		tid = getArguments().getInt("tid");
		fid = getArguments().getInt("fid");
		mWait_pb = (ProgressBar)parent.findViewById(R.id.pb);
		mSend_v = parent.findViewById(R.id.fl_fragment);
		mSend_v.setOnClickListener(this);
		
		mListView = (PullToRefreshListView)parent.findViewById(R.id.ptrlv);
		cInfo = new CommentListInfo();
		mAdapter = new CommentAdapter(getThisActivity(),cInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setEmptyView(parent.findViewById(R.id.tv_empty));
	}

	@Override
	protected void doBase() {
		new LoadListTask().execute();
	}

	private class LoadListTask extends AsyncTask<Void, Void, CommentListInfo> {
		@Override
		protected void onPreExecute() {
			mWait_pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected CommentListInfo doInBackground(Void... params) {
			// Every run loads into a copy of cInfo's list, which the adapter reads, with cInfo's
			// pInfo, whose paging state decides whether a pull loads more.
			CommentListInfo info = new CommentListInfo();
			info.pInfo = cInfo.pInfo;
			info.commentList = new ArrayList<CommentInfo>(cInfo.commentList);
			WAPI.get_comment_list(info,getThisActivity().mType,tid);
			LogUtil.printDebug("123", this, info.toString());
			return info;
		}

		@Override
		protected void onPostExecute(CommentListInfo result) {
			// Only commentList is assigned back to cInfo; cInfo.pInfo is not assigned here.
			cInfo.commentList = result.commentList;
			mAdapter.notifyDataSetChanged();
			// This ends the pull indicator after a pull. It is also called after the first load,
			// when no pull started it.
			mListView.onRefreshComplete();
			mWait_pb.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is kept in a field because SendCommentTask disables it, shows its waiting
		// state and dismisses it.
		mCommentDialog = TipUtil.showCommentDialog(getThisActivity(),this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a next page no task runs, so onRefreshComplete is called here directly to stop
		// the pull indicator.
		if (cInfo.pInfo.hasNextPage()) {
			new LoadListTask().execute();
		} else {
			TipUtil.showNoNextPageToast(getThisActivity());
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onSendClick(String comment) {
		// Only the exact empty string is rejected; text made only of spaces goes on to the login
		// check and the send.
		if("".equals(comment)) {
			TipUtil.createToastAndShow(getThisActivity(), R.string.comment_can_not_empty);
		} else if(!UserDataManager.getInstance(getThisActivity()).isLogin()) {
			TipUtil.createToastAndShow(getThisActivity(), R.string.please_login_first);
			Intent intent = new Intent(getThisActivity(),LoginActivity.class);
			startToActivity(intent);
		} else {
			new SendCommentTask().execute(comment);
		}
	}
	
	private class SendCommentTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The dialog is disabled while the send runs, so its button cannot start a second
			// SendCommentTask.
			mCommentDialog.setEnabled(false);
			mCommentDialog.setWaiting(true);
		}

		@Override
		protected Void doInBackground(String... params) {
			info = new CommentInfo();
			// params[0] is the comment text. The post also carries the channel type, the stored
			// user name and uid, tid and fid.
			WAPI.get_comment_info(info,getThisActivity().mType,UserDataManager.getInstance(getThisActivity()).getUserName(),UserDataManager.getInstance(getThisActivity()).getUid(),tid,fid,params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			mCommentDialog.setEnabled(true);
			mCommentDialog.setWaiting(false);
			// Example: status "no" with message "" shows the send_failed string, and the dialog
			// stays open so the text can be sent again. On "ok" the dialog closes and the server's
			// message is shown as it is.
			if(!"ok".equals(info.status)) {
				if("".equals(info.message)) {
					info.message = getString(R.string.send_failed);
				}
				TipUtil.createToastAndShow(getThisActivity(), info.message);
			} else {
				mCommentDialog.dismiss();
				TipUtil.createToastAndShow(getThisActivity(), info.message);
			}
				
		}
	}
}
