package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Stand-in for the sharing SDK's platform (the social apps can't be had here). A share hands its
 * parameters to the system as an ACTION_SEND intent, which names the platform in EXTRA_TITLE and
 * carries the parameters as extras, then reports the parameters to the listener.
 */
public abstract class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final Context mContext;
	private PlatformActionListener mListener;

	protected Platform(Context context) {
		mContext = context;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_TITLE, getName());
		for (String key : params.values.keySet()) {
			intent.putExtra(key, String.valueOf(params.values.get(key)));
		}
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			if (mListener != null)
				mListener.onError(this, ACTION_SHARE, e);
			return;
		}
		if (mListener != null)
			mListener.onComplete(this, ACTION_SHARE, params.values);
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setShareType(int type) {
			values.put("shareType", type);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}
	}
}
