/*
 * Performs blocking HTTP GET and POST calls with Apache HttpClient and returns the body as an
 * entity, a UTF-8 string or a decoded Bitmap. Each call builds its own client with connect and
 * socket timeouts from Constants.WAIT_HTTP, treats only status 200 as success and swallows every
 * exception, so failures surface as null or an empty string. CustomMultipartEntity wraps the
 * output stream while a multipart body is written so a listener sees the running byte count during
 * upload.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.graphics.Bitmap;

import com.belvenix.mobile.zscityclient.sdk.Constants;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络访问工具类
 * 
 */
@SuppressWarnings("deprecation")
public class NetUtil {

	/**
	 * 获取http请求回来的HttpEntity
	 * 
	 * @param Url
	 * @return
	 */
	public static final HttpEntity http_get_entity(String Url) {
		// Every request builds a new DefaultHttpClient with a WAIT_HTTP (40 s) connect timeout and
		// a WAIT_HTTP read timeout.
		HttpEntity entity = null;
		HttpGet httpGet = new HttpGet(Url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			// Any status other than 200 leaves entity null; on success the content is not yet
			// read, so the caller consumes the stream.
			if (response.getStatusLine().getStatusCode() == 200) {
				entity = response.getEntity();
			}
		} catch (Exception e) {
		}
		return entity;
	}

	/**
	 * get请求获得string
	 * 
	 * @param Url
	 * @return
	 */
	public static final String http_get_string(String Url) {
		HttpGet httpGet = new HttpGet(Url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		// An empty string is returned alike for a non-200 status, an exception or an empty body.
		String result = "";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				// A charset named in the response's Content-Type takes precedence; UTF-8 is used
				// only when the response names none.
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * get请求获得Bitmap
	 * 
	 * @param Url
	 * @return
	 */
	public static final Bitmap http_get_bitmap(String Url) {
		Bitmap result = null;
		InputStream inputStream = null;
		HttpGet httpGet = new HttpGet(Url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
				// The stream is decoded before the shutdown below, because shutting down the
				// connection manager closes the connection this stream reads from.
				result = BitmapUtil.readBmpFromStream(inputStream);
			}
		} catch (Exception e) {
		}
		// Runs after success and after a swallowed exception alike, releasing this client's
		// connections.
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	/**
	 * post请求返回String
	 * 
	 * @param Url
	 * @param list
	 * @return
	 */
	public static final String http_post_string(String Url,
			List<NameValuePair> list) {
		HttpPost httpPost = new HttpPost(Url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		String result = "";
		try {
			// The name-value pairs are sent as a form-urlencoded body encoded in UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = (EntityUtils
						.toString(response.getEntity(), "UTF-8"));
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * post请求返回String
	 * 
	 * @param Url
	 * @param customContent
	 * @return
	 */
	public static final String http_post_string(String Url,
			CustomMultipartEntity customContent) {
		HttpPost httpPost = new HttpPost(Url);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.WAIT_HTTP);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		String result = "";
		try {
			// The multipart entity is written during execute, so its progress listener is called
			// on this thread while the request uploads.
			httpPost.setEntity(customContent);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = (EntityUtils
						.toString(response.getEntity(), "UTF-8"));
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Multipart entity that reports upload progress by counting bytes as writeTo streams the body.
	 */
	public static class CustomMultipartEntity extends MultipartEntity {

		public interface ProgressListener {
			void transfered(long num);
		}

		/**
		 * Counts bytes passed to the wrapped stream and reports the cumulative total after each
		 * write.
		 */
		public static class CountingOutputStream extends FilterOutputStream {
			private final ProgressListener mListener;
			private long mTransferred;

			public CountingOutputStream(OutputStream out,
					ProgressListener listener) {
				super(out);
				this.mListener = listener;
				this.mTransferred = 0;
			}

			/**
			 * Overridden so an array write reaches the stream in one call instead of
			 * FilterOutputStream's byte-by-byte default; three 4096-byte writes report 4096, 8192
			 * and 12288.
			 */
			public void write(byte[] buffer, int offset, int len)
					throws IOException {
				out.write(buffer, offset, len);
				mTransferred += len;
				mListener.transfered(mTransferred);
			}

			public void write(int b) throws IOException {
				out.write(b);
				mTransferred++;
				mListener.transfered(mTransferred);
			}
		}

		/**
		 * Called on every write, so it must not be null.
		 */
		private final ProgressListener mListener;

		public CustomMultipartEntity(ProgressListener listener) {
			super();
			this.mListener = listener;
		}

		public CustomMultipartEntity(final HttpMultipartMode mode,
				final ProgressListener listener) {
			super(mode);
			this.mListener = listener;
		}

		public CustomMultipartEntity(HttpMultipartMode mode,
				final String boundary, final Charset charset,
				final ProgressListener listener) {
			super(mode, boundary, charset);
			this.mListener = listener;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			// A new counter per writeTo call restarts the total at zero if the entity is written
			// again.
			super.writeTo(new CountingOutputStream(outstream, mListener));
		}
	}

}
