/*
 * Lets the user compose a classified post with title, content, contact name and phone, attach
 * images from the camera or gallery, and upload it all behind a progress dialog. initBase reads
 * the "title" and "fid" extras and wires the views. Tapping add on the AddScrollView opens a
 * chooser that starts the camera or picker for a result, and onActivityResult turns each returned
 * image into a ResourceInfo (file path plus thumbnail) added to that view. The send button runs
 * isInputOk, which stores the trimmed fields. SendClassifyTask then reads those fields, fid and
 * the scroll view's resources off the UI thread and reports byte progress back into the dialog.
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
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分类信息发布界面
 */
public class SendClassifyActivity extends BaseActivity implements
        View.OnClickListener, AddScrollView.OnAddClickListener, AddScrollView.OnPhotoClickListener {

    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult, so
     * camera and picker results are told apart by these distinct values.
     */
    public static final int TO_PHOTOGRAPH = 10001;
    public static final int TO_ALUMB_CHOOSE = 10002;
    /**
     * The camera writes to this fixed name under SDcardUtil.UPLOAD_IMAGES when the SD card exists,
     * and onActivityResult reads the same path back, so each capture overwrites the previous
     * temporary image.
     */
    private static final String IMAGE_CAPTURE_NAME = "cameraTmp.png";

    private BaseTitleView mTitleView;

    private Button mSend_btn;

    /**
     * Holds this activity, used both as the Context for helpers and as the registered listener.
     */
    private SendClassifyActivity thisActivity;

    private ShapeDrawable mDrawable;

    private AddScrollView mScrollView;

    private EditText mTitle_edt, mContent_edt, mName_edt,mPhone_edt;

    private ProgressDialog mDialog;

    private SendClassifyTask mTask;

    /**
     * Filled by the background task and read in onPostExecute for its status and message.
     */
    private UploadInfo uInfo;
    
    /**
     * Trimmed form values captured by isInputOk on the UI thread and read later by doInBackground,
     * so they must be set before the task is started.
     */
    private String mTitle,mContent,mName,mPhone;
    
    int fid;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sendclassify;
    }

    @Override
    protected void initBase() {
        thisActivity = SendClassifyActivity.this;

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Falls back to 0 when the launching intent carries no "fid" extra; the value is passed
        // straight to WAPI.get_classify_entity.
        fid = intent.getIntExtra("fid", 0);

        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity)
                .getChannelColor());

        mTitleView.setTitle(title);

        mSend_btn = (Button) findViewById(R.id.btn_send);
        // Builds the send button background as a rounded rectangle in the channel color, sized
        // width_btn_big by height_btn_dialog with radius_btn corners.
        mDrawable = new ShapeDrawable(new RoundRectShape(
                ChannelManager.getInstance(thisActivity).getChannelColor(),
                new RectF(0, 0, getResources().getDimension(
                        R.dimen.width_btn_big), getResources().getDimension(
                        R.dimen.height_btn_dialog)), getResources()
                        .getDimensionPixelSize(R.dimen.radius_btn)));

        mSend_btn.setBackgroundDrawable(mDrawable);

        mScrollView = (AddScrollView) findViewById(R.id.asv);
        mScrollView.setOnAddListener(thisActivity);
        mScrollView.setOnPhotoClickListener(this);

        mSend_btn = (Button) findViewById(R.id.btn_send);
        mSend_btn.setOnClickListener(thisActivity);

        mTitle_edt = (EditText) findViewById(R.id.edt_title);
        mContent_edt = (EditText) findViewById(R.id.edt_content);

        mName_edt = (EditText) findViewById(R.id.edt_name);
        mPhone_edt = (EditText) findViewById(R.id.edt_phone);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed camera and picker returns are ignored, leaving the attachment list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TO_PHOTOGRAPH) {
                ResourceInfo info = new ResourceInfo();
                info.type = ResourceInfo.TYPE_IMAGE;
                Bitmap photo = null;
                // With an SD card, doPhotograph set EXTRA_OUTPUT, so the full-size photo sits in
                // the temp file; without one, the camera returns only a small bitmap in the "data"
                // extra.
                if (SDcardUtil.checkSdCardExists()) {
                    Bitmap bitmap = BitmapUtil
                            .readBmpFromPathNotCut(SDcardUtil.UPLOAD_IMAGES
                                    + IMAGE_CAPTURE_NAME);

                    // The capture is re-saved as JPEG at quality 30 into a file named by the
                    // current millisecond count, giving each photo its own path while the temp
                    // file is reused.
                    File file = new File(SDcardUtil.UPLOAD_IMAGES
                            + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(file);
                        // The boolean returned by compress is only logged; the path is attached
                        // whether or not it succeeded.
                        LogUtil.printDebug(
                                "123",
                                thisActivity,
                                "save ok is : "
                                        + bitmap.compress(Bitmap.CompressFormat.JPEG,
                                                30, fos));
                        fos.close();
                    } catch (IOException e) {

                    }

                    // The thumbnail is scaled to width_thumb by height_thumb_120 for display only,
                    // while the upload uses filePath.
                    Bitmap thumb = BitmapUtil
                            .readBmpFromBmp(
                                    bitmap,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.width_thumb),
                                    getResources().getDimensionPixelSize(
                                            R.dimen.height_thumb_120));

                    info.filePath = file.getAbsolutePath();
                    info.thumbImage = thumb;
                } else {
                    // Without an SD card the returned bitmap is saved as PNG and also reused
                    // unscaled as its own thumbnail.
                    photo = (Bitmap) data.getExtras().get("data");
                    File file = new File(SDcardUtil.UPLOAD_IMAGES
                            + System.currentTimeMillis() + ".png");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(file);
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

            // Gallery picks are resolved from their content Uri to a file path through the DATA
            // column; the picked file is referenced in place rather than copied.
            if (requestCode == TO_ALUMB_CHOOSE) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.MediaColumns.DATA};
                // managedQuery ties the cursor to the activity lifecycle, so it is not closed
                // here.
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(index);
                Bitmap bitmap = BitmapUtil.readBmpFromPath(path,
                        getResources().getDimensionPixelSize(R.dimen.width_thumb),
                        getResources().getDimensionPixelSize(R.dimen.height_thumb_120));
                ResourceInfo info = new ResourceInfo();
                info.type = ResourceInfo.TYPE_IMAGE;
                info.thumbImage = bitmap;
                info.filePath = path;
                mScrollView.addItem(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the scroll view release its attachment data before the activity is torn down.
        mScrollView.cleanData();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only validated input opens the dialog; it cannot be cancelled by back or outside
        // touches, so its negative button is the only way to stop an upload.
        if (isInputOk()) {
            mDialog = new ProgressDialog(thisActivity);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setTitle(R.string.uploading);
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A cancelled AsyncTask never reaches onPostExecute, so the send
                            // button is re-enabled here instead.
                            mTask.cancel(true);
                            mSend_btn.setEnabled(true);
                        }
                    });
            mDialog.show();
            // A new task is created on each send because an AsyncTask instance can execute only
            // once.
            mTask = new SendClassifyTask();
            mTask.execute();
        }

    }

    /**
     * Checks title, content, name and phone in that order, stopping at the first empty one with
     * its own toast; trimming makes whitespace-only input count as empty, and fields after the
     * failing one keep their previous values.
     */
    private boolean isInputOk() {
        boolean isOk = false;
        mTitle = mTitle_edt.getText().toString().trim();
        if ("".equals(mTitle)){
            TipUtil.createToastAndShow(thisActivity, R.string.title_not_null);
            return isOk;
        }
        mContent = mContent_edt.getText().toString().trim();
        if ("".equals(mContent)){
            TipUtil.createToastAndShow(thisActivity, R.string.content_not_null);
            return isOk;
        }
        mName = mName_edt.getText().toString().trim();
        if ("".equals(mName)){
            TipUtil.createToastAndShow(thisActivity, R.string.constacts_name_not_null);
            return isOk;
        }
        mPhone = mPhone_edt.getText().toString().trim();
        if ("".equals(mPhone)){
            TipUtil.createToastAndShow(thisActivity, R.string.contacts_phone_not_null);
            return isOk;
        }
        
        isOk = true;
        return isOk;
    }

    @Override
    public void onAddClick() {
        // Single-choice list with nothing preselected (-1); index 0 takes a photo, any other index
        // opens the album.
        AlertDialog dialog = new AlertDialog.Builder(thisActivity)
                .setTitle(R.string.image_from_)
                .setSingleChoiceItems(new String[]{getString(R.string.photograph), getString(R.string.album_choose)},
                        -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // 拍照
                                    doPhotograph();
                                } else {
                                    // 相册
                                    doAlbumChoose();
                                }
                                // Closes the chooser right after a selection so it does not remain
                                // over the started camera or picker.
                                dialog.dismiss();
                            }
                        })

                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void doPhotograph() {
        // Creates the upload directory first so the camera output and the later re-saved copies
        // have somewhere to go.
        File dir = new File(SDcardUtil.UPLOAD_IMAGES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (SDcardUtil.checkSdCardExists()) {
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(SDcardUtil.UPLOAD_IMAGES,
                            IMAGE_CAPTURE_NAME)));
        }
        startActivityForResult(intent, TO_PHOTOGRAPH);
    }

    private void doAlbumChoose() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, TO_ALUMB_CHOOSE);
    }

    /**
     * Opens the tapped attachment in an external image viewer through a file Uri built from its
     * stored path.
     */
    @Override
    public void onPhotoClick(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String filePath = mScrollView.getResourceInfo(position).filePath;

        LogUtil.printDebug("123", thisActivity, "filePath is : " + filePath);

        intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        startActivity(intent);
    }

    /**
     * Implements the entity's ProgressListener, so the multipart body reports bytes written back
     * through transfered while doInBackground sends it.
     */
    private class SendClassifyTask extends AsyncTask<Void, Integer, Boolean>
            implements NetUtil.CustomMultipartEntity.ProgressListener {

        @Override
        protected void onPreExecute() {
            // Disabling send blocks a second submission until the task finishes or the dialog's
            // cancel button re-enables it.
            mSend_btn.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            uInfo = new UploadInfo();
            String userName = UserDataManager.getInstance(thisActivity).getUserName();
            int uid = UserDataManager.getInstance(thisActivity).getUid();
            // Builds the multipart body from fid, the stored uid and user name, the four form
            // fields and all attachments; a null entity ends the task with false and no toast.
            NetUtil.CustomMultipartEntity entity = WAPI.get_classify_entity(this, fid, uid, userName,mTitle,mContent,mName,mPhone, mScrollView.getResourceInfos());
            if (entity != null) {
                // The content length is cast to int and published as (0, max) before sending, so
                // the dialog's maximum is set before any byte counts arrive.
                int max = (int) entity.getContentLength();
                publishProgress(0, max);
                WAPI.get_classify_info(uInfo, mType, entity);
                LogUtil.printInfo("123", this, uInfo.toString());
                return true;
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A first value of 0 marks the setup update whose second slot holds the total; later
            // updates carry only the running count, e.g. 2048 sent of 10240 shows 20 percent.
            if (values[0] == 0) {
                mDialog.setMax(values[1]);
            }
            mDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When the result is false the dialog just closes and the button re-enables, with no
            // message shown.
            mDialog.dismiss();
            mSend_btn.setEnabled(true);
            if (result) {
                // Status "ok" shows the server message and closes the activity; any other status
                // shows the server message, replaced by send_failed when it is empty.
                if ("ok".equals(uInfo.status)) {
                    TipUtil.createToastAndShow(thisActivity, uInfo.message);
                    finishCurrentActivity();
                } else {
                    if ("".equals(uInfo.message)) {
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
