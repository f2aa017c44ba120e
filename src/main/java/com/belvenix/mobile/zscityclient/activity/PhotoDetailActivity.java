/*
 * Shows one photo set in a swipeable pager, with a title, a "(page/total)" counter and buttons
 * that open a comment or share panel from the bottom or save the current image to storage. The
 * PhotoInfo arrives as the "info" intent extra in initBase and feeds the title, the counter and
 * PhotoAdapter. onPageSelected keeps currentPage and the counter in step with the pager. The
 * opened panel is kept in currentFragment so Back closes it before leaving the screen. Saving runs
 * in DownloadImageTask: it fetches the bitmap off the main thread, writes a PNG named by an MD5
 * hash, then asks the media scanner to index the file.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.adapter.PhotoAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.fragment.CommentFragment;
import com.belvenix.mobile.zscityclient.fragment.ShareFragment;
import com.belvenix.mobile.zscityclient.model.info.PhotoInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.BitmapUtil;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.MD5Util;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;

public class PhotoDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private BaseTitleView mTitleView;
	private PhotoInfo pInfo;
	private TextView mTitle_tv, mCount_tv;
	private ViewPager mViewPager;
	private PhotoAdapter mAdapter;
	private PhotoDetailActivity thisActivity;
	/**
	 * Zero-based index of the page on screen, updated by onPageSelected and used by the save
	 * button to pick a URL from imageList; it starts at 0, matching the pager's first page.
	 */
	private int currentPage;
	private FragmentManager mFragmentManager;
	/**
	 * Panel currently placed in the fl container, or null when none is open; onKeyDown tests it to
	 * decide whether Back closes the panel or goes to the default handling.
	 */
	private BaseFragment currentFragment;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_photodetail;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mFragmentManager = getSupportFragmentManager();
		// The caller must pass the photo set as the "info" extra, because the lines below read
		// pInfo straight away.
		pInfo = (PhotoInfo) getIntent().getSerializableExtra("info");
		mTitleView = (BaseTitleView) findViewById(R.id.btv);
		mTitleView.setBackgroundColor(ChannelManager
				.getInstance(thisActivity).getChannelColor());
		mTitleView.setTitle(ChannelManager.getInstance(thisActivity)
				.getChannelName());
		findViewById(R.id.ll).setBackgroundColor(
				ChannelManager.getInstance(thisActivity).getChannelColor());
		
		mTitle_tv = (TextView) findViewById(R.id.tv_title);
		mTitle_tv.setText(pInfo.title);
		mCount_tv = (TextView) findViewById(R.id.tv_count);
		// The counter starts at page one, e.g. "(1/12)" for a set whose iInfo.count is 12; it is
		// not read from the pager.
		mCount_tv.setText("(1/" + pInfo.iInfo.count + ")");
		mViewPager = (ViewPager) findViewById(R.id.vp);
		mAdapter = new PhotoAdapter(thisActivity, pInfo.iInfo);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	protected void doBase() {
		super.doBase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back with a panel open only removes that panel, animating it out to the bottom. It then
		// clears currentFragment and returns true so the key is consumed and the activity stays.
		// Any other key, or Back with no panel, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK&&currentFragment!=null) {
			mFragmentManager
			.beginTransaction()
			.setCustomAnimations(0, R.anim.out_to_bottom)
			.remove(currentFragment)
			.commit();
			currentFragment = null;
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so index 2 with a count of 12 shows "(3/12)".
		mCount_tv.setText("(" + (position + 1) + "/" + pInfo.iInfo.count + ")");
		currentPage =position;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Handles the three image buttons, chosen by view id.
	 */
	public void onImageButtonsClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_comment) {
			
			// replace swaps out whatever panel is already in fl, so only one of comment and share
			// is shown at a time and currentFragment refers to it.
			currentFragment =CommentFragment.newInstance(
					pInfo.tid, pInfo.fid);
			mFragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.in_from_bottom, 0)
					.replace(
							R.id.fl,
							currentFragment,
							"comment")
					.commit();
		} else if (id == R.id.ib_share) {
			currentFragment= ShareFragment.newInstance(pInfo);
			mFragmentManager
			.beginTransaction()
			.setCustomAnimations(R.anim.in_from_bottom, 0)
			.replace(
					R.id.fl,
					currentFragment,
					"share")
			.commit();
		} else if (id == R.id.ib_save) {
			// Each tap starts a new task for the image URL at currentPage in imageList.
			new DownloadImageTask()
					.execute(pInfo.iInfo.imageList.get(currentPage));
		}
	}

	/**
	 * Downloads one image URL and writes it as a PNG. It returns true only when the bitmap was
	 * fetched and BitmapUtil reports a successful write. mFile is set in doInBackground and read
	 * in onPostExecute, which AsyncTask runs afterwards.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

		private File mFile;

		@Override
		protected void onPreExecute() {
			TipUtil.createToastAndShow(thisActivity, R.string.saving);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			LogUtil.printInfo("123", this, "url is " + params[0]);
			Bitmap mBitmap = NetUtil.http_get_bitmap(params[0]);
			// A failed fetch returns false before any directory or file is created.
			if (mBitmap == null) {
				return false;
			}

			File mDir = new File(SDcardUtil.IMAGE_SAVE_PATH);
			if (!mDir.exists()) {
				mDir.mkdirs();
			}
			String url = params[0].substring(
					Math.max(0, params[0].lastIndexOf("http://")), params[0].length());
			mFile = new File(mDir, MD5Util.getMD5Encoding(url) + ".png");
			return BitmapUtil.writeBmpToFile(mBitmap, mFile, true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			int resId = -1;
			// result is a Boolean, so this comparison unboxes it.
			if (result == true) {
				// The scanner is pointed at the file only after a successful write.
				updateGallery(mFile);
				resId = R.string.save_ok;
			} else {
				resId = R.string.save_failed;
			}
			TipUtil.createToastAndShow(thisActivity, resId);

		}

		private void updateGallery(File file) {
			// Asks the media scanner to index the new file so gallery apps can list it. The null
			// MIME type lets the scanner work it out from the file, and the callback only logs the
			// path and resulting URI.
			MediaScannerConnection.scanFile(thisActivity,
					new String[] { file.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							LogUtil.printInfo("123", this, "Scanned " + path
									+ ":");
							LogUtil.printInfo("123", this, "-> uri=" + uri);
						}
					});
		}
	}

}
