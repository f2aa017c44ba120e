/*
 * Collects a title, content, contact name and phone plus a list of attachments, then posts them in
 * the background behind a progress dialog. Tapping add in the AddScrollView opens a chooser that
 * launches a camera, gallery, audio-recorder or video intent with one of the TO_* request codes.
 * onActivityResult turns each returned result into a ResourceInfo with a type, file path and
 * thumbnail, and adds it to the scroll view. The send button validates the four fields into mTitle
 * through mPhone and requires login, then starts SendUploadTask, which reads those fields and the
 * scroll view's items on a worker thread and fills uInfo for onPostExecute to read.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.ResourceInfo;
import com.belvenix.mobile.zscityclient.model.info.UploadInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.BitmapUtil;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.AddScrollView;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zscityclient.widget.title.RightButtonTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类的作用: 发布上传界面
 * 
 */
public class SendUploadActivity extends BaseActivity implements
		android.view.View.OnClickListener, AddScrollView.OnAddClickListener, AddScrollView.OnPhotoClickListener,
		RightButtonTitleView.OnRightClickListener {
	
	/**
	 * Holds this activity so the anonymous listeners and the inner task can pass it as Context or
	 * listener without qualifying this.
	 */
	private SendUploadActivity thisActivity;
	private AddScrollView mScrollView;
	private EditText mTitle_edt,mContent_edt,mName_edt,mPhone_edt;
	private Button mSend_btn;
	private RightButtonTitleView mTitleView;
	private ShapeDrawable mDrawable;
	private ProgressDialog mDialog;
	/**
	 * The running upload. The progress dialog's Cancel button cancels whatever task this holds; it
	 * is assigned right after the dialog is shown.
	 */
	private SendUploadTask mTask;
	
	/**
	 * Trimmed field values written by isInputOk on the UI thread and read later by
	 * SendUploadTask.doInBackground, so they must be set before the task starts.
	 */
	private String mTitle,mContent,mName,mPhone;
	
	/**
	 * Result of the latest upload, created in doInBackground and read in onPostExecute for status
	 * and message.
	 */
	private UploadInfo uInfo;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to pick how
	 * the returned data becomes a ResourceInfo.
	 */
	public static final int TO_PHOTOGRAPH  	= 10001;
	public static final int TO_ALUMB_CHOOSE = 10002;
	public static final int TO_VIDEO_RECORD = 10003;
	public static final int TO_VIDEO_CHOOSE	= 10004;
	public static final int TO_AUDIO_RECORD	= 10005;
	/**
	 * Fixed name under SDcardUtil.UPLOAD_IMAGES that the camera writes the full photo to when a
	 * card exists; each capture overwrites it, and onActivityResult re-saves the photo under a
	 * timestamped name.
	 */
	private static final String IMAGE_CAPTURE_NAME = "cameraTmp.png";

	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_sendupload;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mTitleView = (RightButtonTitleView) findViewById(R.id.rbtv);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
		mTitleView.setTitle(R.string.upload);
		mTitleView.setText(R.string.my_upload);
		mTitleView.setOnRightClickListener(thisActivity);
		mSend_btn = (Button) findViewById(R.id.btn_send);
		// Rounded send-button background in the channel colour, its bounds taken from the
		// big-button width and dialog-button height dimensions.
		mDrawable = new ShapeDrawable(new RoundRectShape(
				ChannelManager.getInstance(thisActivity).getChannelColor(), 
				new RectF(0,0,getResources().getDimension(R.dimen.width_btn_big),getResources().getDimension(R.dimen.height_btn_dialog)), 
				getResources().getDimensionPixelSize(R.dimen.radius_btn)));
		mSend_btn.setBackgroundDrawable(mDrawable);
		mScrollView = (AddScrollView) findViewById(R.id.asv);
		mScrollView.setOnAddListener(thisActivity);
		mScrollView.setOnPhotoClickListener(thisActivity);
		mSend_btn = (Button) findViewById(R.id.btn_send);
		mSend_btn.setOnClickListener(thisActivity);
		mTitle_edt = (EditText) findViewById(R.id.edt_title);
		mContent_edt = (EditText) findViewById(R.id.edt_content);
		mName_edt = (EditText) findViewById(R.id.edt_name);
		mPhone_edt = (EditText) findViewById(R.id.edt_phone);
	}
	
	/**
	 * Each block tests its own request code, so one result is handled by at most one block; a
	 * result other than RESULT_OK adds nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == TO_PHOTOGRAPH) {
			ResourceInfo info = new ResourceInfo();
			info.type = ResourceInfo.TYPE_IMAGE;
			Bitmap photo = null;
			// With a card, the camera was given EXTRA_OUTPUT, so the full image is read back from
			// the fixed capture file, recompressed to JPEG at quality 30 as <current millis>.jpg,
			// and scaled to width_thumb by height_thumb_120 for the thumbnail.
			if(SDcardUtil.checkSdCardExists()) {
				//从SD卡获取照片方式
				photo = BitmapUtil.readBmpFromPathNotCut(SDcardUtil.UPLOAD_IMAGES+IMAGE_CAPTURE_NAME);
				File file = new File(SDcardUtil.UPLOAD_IMAGES+System.currentTimeMillis()+".jpg");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					LogUtil.printDebug("123", this,"save ok is : "+photo.compress(Bitmap.CompressFormat.JPEG, 30, fos));
					fos.close();
				} catch (IOException e) {
				}
				Bitmap thumb = BitmapUtil.readBmpFromBmp(photo, getResources().getDimensionPixelSize(R.dimen.width_thumb),getResources().getDimensionPixelSize(R.dimen.height_thumb_120));
				info.filePath = file.getAbsolutePath();
				info.thumbImage = thumb;
			} else {
				//直接获取照片方式
				photo = (Bitmap) data.getExtras().get("data");
				File file = new File(SDcardUtil.UPLOAD_IMAGES+System.currentTimeMillis()+".png");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				info.filePath = file.getAbsolutePath();
				info.thumbImage = photo;
			}
			mScrollView.addItem(info);
		}
		if(resultCode == RESULT_OK && requestCode == TO_ALUMB_CHOOSE) {
			// Resolves the picked content Uri to a file path by querying its DATA column and
			// reading the first row; the path becomes the upload source.
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };  
            Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);  
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor.getString(actual_image_column_index); 
            Bitmap thumb = BitmapUtil.readBmpFromPath(img_path, getResources().getDimensionPixelSize(R.dimen.width_thumb),getResources().getDimensionPixelSize(R.dimen.height_thumb_120));
            ResourceInfo info = new ResourceInfo();
            info.type = ResourceInfo.TYPE_IMAGE;
            info.thumbImage = thumb;
            info.filePath = img_path;
            mScrollView.addItem(info);
		}
		if(resultCode == RESULT_OK && 
				(requestCode == TO_VIDEO_RECORD || requestCode == TO_VIDEO_CHOOSE)) {
			// Same Uri-to-path lookup as the album branch, used for both recorded and picked
			// videos.
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };  
            Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);  
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor.getString(actual_image_column_index); 
            
			// The video thumbnail is generated from the file itself at MINI_KIND size, and the
			// item is typed TYPE_MEDIA.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(img_path,
					MediaStore.Images.Thumbnails.MINI_KIND);
			ResourceInfo info = new ResourceInfo();
            info.type = ResourceInfo.TYPE_MEDIA;
            info.thumbImage = thumb;
            info.filePath = img_path;
            mScrollView.addItem(info);
		}
		// The audio path comes back from RecordActivity in the "audioname" extra, trimmed. The
		// type is TYPE_AUDIO so onPhotoClick opens it as audio.
		if(requestCode == TO_AUDIO_RECORD) {
			if (resultCode == RESULT_OK && data != null) {
				String audioname = data.getExtras().getString("audioname").trim();
				ResourceInfo info = new ResourceInfo();
				info.type = ResourceInfo.TYPE_AUDIO;
				info.filePath = audioname;
				
				mScrollView.addItem(info);
			}
		}
	}

	/**
	 * Lets the scroll view release its items' data before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		mScrollView.cleanData();
		super.onDestroy();
	}
	
	/**
	 * Validation runs first; a user who is not logged in is sent to LoginActivity and nothing is
	 * uploaded.
	 */
	@Override
	public void onClick(View v) {
		if(isInputOk()) {
			if(!UserDataManager.getInstance(thisActivity).isLogin()) {
				TipUtil.createToastAndShow(thisActivity, R.string.please_login_first);
				Intent intent = new Intent(thisActivity,LoginActivity.class);
				startToActivity(intent);
				return;
			}
			// The dialog cannot be dismissed by back or outside touch; its Cancel button is the
			// only way out, cancelling the task and re-enabling send.
			mDialog = new ProgressDialog(thisActivity);
			mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setTitle(R.string.uploading);
			mDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mTask.cancel(true);
					mSend_btn.setEnabled(true);
				}

			});
			mDialog.show();
			mTask = new SendUploadTask();
			mTask.execute();
		}
	}
	
	/**
	 * Reads and trims each field in order and stops at the first empty one with that field's
	 * toast, so whitespace-only input counts as empty and fields after the failing one keep their
	 * previous values.
	 */
	private boolean isInputOk() {
		mTitle = mTitle_edt.getText().toString().trim();
		if("".equals(mTitle)) {
			TipUtil.createToastAndShow(thisActivity, R.string.title_not_null);
			return false;
		}
		mContent = mContent_edt.getText().toString().trim();
		if("".equals(mContent)) {
			TipUtil.createToastAndShow(thisActivity, R.string.content_not_null);
			return false;
		}
		mName = mName_edt.getText().toString().trim();
		if("".equals(mName)) {
			TipUtil.createToastAndShow(thisActivity, R.string.constacts_name_not_null);
			return false;
		}
		mPhone = mPhone_edt.getText().toString().trim();
		if("".equals(mPhone)) {
			TipUtil.createToastAndShow(thisActivity, R.string.contacts_phone_not_null);
			return false;
		}
		return true;
	}

	@Override
	public void onAddClick() {
		// No item is preselected (-1); the chosen index maps to a launcher in the same order as
		// the labels, e.g. index 2 is audio record.
		AlertDialog dialog = new AlertDialog.Builder(thisActivity)
		.setTitle(R.string.annex_from_)
			.setSingleChoiceItems(new String[]{getString(R.string.photograph),getString(R.string.album_choose),getString(R.string.audio_record),getString(R.string.video_record),getString(R.string.upload_video)}, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0)
							doPhotograph();
						else if (which == 1)
							doAlbumChoose();
						else if (which == 2)
							doRecordAudio();
						else if (which == 3)
							doRecordVideo();
						else if (which == 4)
							doVideoChoose();
						dialog.dismiss();
					}
				}).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
	}
	
	/**
	 * Creates the upload image directory first so the camera, or the later re-save, has somewhere
	 * to write.
	 */
	private void doPhotograph() {
		File f_dic = new File(SDcardUtil.UPLOAD_IMAGES);
		if(!f_dic.exists()) {
			f_dic.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (SDcardUtil.checkSdCardExists()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDcardUtil.UPLOAD_IMAGES, IMAGE_CAPTURE_NAME)));
		}
		startActivityForResult(intent, TO_PHOTOGRAPH);
	}
	private void doAlbumChoose() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, TO_ALUMB_CHOOSE);
	}
	private void doRecordAudio() {
		Intent mIntent = new Intent(this, RecordActivity.class);
		startActivityForResult(mIntent, TO_AUDIO_RECORD);
	}
	private void doRecordVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// A quality extra of 1 asks the camera app for high-quality video.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent,TO_VIDEO_RECORD);
	}
	private void doVideoChoose() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("video/*");
		startActivityForResult(intent,TO_VIDEO_CHOOSE);
	}
	

	@Override
	public void onPhotoClick(int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String path = mScrollView.getResourceInfo(position).filePath;
		int type = mScrollView.getResourceInfo(position).type;
		LogUtil.printDebug("123", this,"filePath is : "+path);
		if(type == ResourceInfo.TYPE_IMAGE) {
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		}else if (type == ResourceInfo.TYPE_AUDIO) {
			intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
		} else {
			intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		}
		startActivity(intent);
	}

	
	@Override
	public void onRightClick() {
		if(!UserDataManager.getInstance(thisActivity).isLogin()) {
			TipUtil.createToastAndShow(thisActivity, R.string.please_login_first);
			Intent intent = new Intent(thisActivity,LoginActivity.class);
			startToActivity(intent);
		} else {
			Intent intent = new Intent(thisActivity,MyUploadListActivity.class);
			startToActivity(intent);
		}
	}


	/**
	 * Does the upload off the UI thread and also serves as the multipart entity's progress
	 * listener, so bytes sent arrive in transfered and become progress updates.
	 */
	private class SendUploadTask extends AsyncTask<Void, Integer, Boolean> implements NetUtil.CustomMultipartEntity.ProgressListener {

		@Override
		protected void onPreExecute() {
			mSend_btn.setEnabled(false);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			uInfo = new UploadInfo();
			String uName = UserDataManager.getInstance(thisActivity).getUserName();
			int uid = UserDataManager.getInstance(thisActivity).getUid();
			// Builds one multipart body from the user's id and name, the four fields and every
			// attachment; a null entity makes the task return false.
			NetUtil.CustomMultipartEntity entity = WAPI.get_upload_entity(this, uid, uName, mTitle, mContent, mName, mPhone, mScrollView.getResourceInfos());
			if(entity!= null) {
				int total = (int) entity.getContentLength();
				// Publishes (0, total) first so the dialog's maximum is the body length before
				// byte counts arrive; get_upload_info then sends the entity and fills uInfo.
				publishProgress(0, total);
				WAPI.get_upload_info(uInfo, mType, entity);
				return true;
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// A first value of 0 marks the initial update carrying the maximum in its second slot;
			// later updates carry only the transferred count.
			if(values[0] == 0) {
				mDialog.setMax(values[1]);
			}
			mDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result only dismisses the dialog. On "ok" the server message is shown and
			// the screen closes; otherwise an empty message is replaced by send_failed before it
			// is shown.
			mDialog.dismiss();
			mSend_btn.setEnabled(true);
			if(result) {
				if("ok".equals(uInfo.status)) {
					TipUtil.createToastAndShow(thisActivity, uInfo.message);
					finishCurrentActivity();
				} else {
					if("".equals(uInfo.message)) {
						uInfo.message = getString(R.string.send_failed);
					}
					TipUtil.createToastAndShow(thisActivity, uInfo.message);
				}
			}
		}

		@Override
		public void transfered(long num) {
			publishProgress((int) num);
		}
		
	}

}
