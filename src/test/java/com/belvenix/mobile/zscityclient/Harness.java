package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.LaunchActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.ShowActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.RegistInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zsszclient.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: runs the API stand-in (stubs/server.py) and follows the app from screen to screen. */
public final class Harness {
	private static Process server;
	private static int port;

	/** Starts the stand-in once per JVM on a free port and points WAPI (wapi.host) at it. */
	public static synchronized void startStandIn() {
		if (System.getProperty("wapi.host") != null && server != null && server.isAlive())
			return;
		try {
			ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port));
			pb.redirectError(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log")));
			server = pb.start();
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			port = Integer.parseInt(line.replace("PORT", "").trim());
			System.setProperty("wapi.host", "127.0.0.1:" + port);
		} catch (Exception e) {
			throw new IllegalStateException("the API stand-in did not start", e);
		}
	}

	/** Stops the stand-in; the next startStandIn() brings it back on the same port. */
	public static synchronized void stopStandIn() throws InterruptedException {
		server.destroy();
		server.waitFor();
	}

	/** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits, without running the main looper, until the AsyncTasks started so far have done their
	 * background work (they run one at a time): their onPostExecute is then queued, not yet run.
	 */
	public static void awaitBackground() {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			if (!done.await(20, TimeUnit.SECONDS))
				fail("timed out waiting");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps the AsyncTasks started from now on from running until the returned latch is counted
	 * down, or for 30 s at most, so that a failed test doesn't hold up the ones after it.
	 */
	public static CountDownLatch holdBackground() {
		CountDownLatch release = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				release.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		return release;
	}

	/** Moves the main looper's clock on, running what falls due. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the activity to start another, checks its class and brings it up. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	/**
	 * Waits until the app's queued AsyncTasks, also those a previous test left running (the
	 * drawer rewrites the city logos that the next home screen reads), have finished.
	 */
	public static void settle() {
		final boolean[] done = new boolean[1];
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		waitUntil(() -> done[0]);
	}

	/**
	 * Under NATIVE graphics the native code must first meet PNG coding and decoding on the test's
	 * own thread: met first on a worker thread (the image loaders decode and cache there) it can
	 * abort the JVM (JniConstants: Class not found: java/nio/FloatBuffer).
	 */
	public static void warmUpGraphics() {
		try {
			File png = File.createTempFile("warm-up", ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			BitmapFactory.decodeFile(png.getPath());
			try (FileInputStream in = new FileInputStream(png)) {
				BitmapFactory.decodeStream(in);
			}
			png.delete();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Checks that the activity has just started the expected screen and returns that intent. */
	public static Intent started(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Starts the app as a user does and follows it to the home screen. */
	public static MainActivity home() {
		startStandIn();
		warmUpGraphics();
		settle();
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		advance(2000);
		ShowActivity show = next(launch, ShowActivity.class);
		MainActivity main = next(show, MainActivity.class);
		assertNotNull(main);
		return main;
	}

	/** Waits for the home screen's eleven icons and taps the one at index. */
	public static MainActivity tapIcon(MainActivity main, int index) {
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.ml);
		waitUntil(() -> grid.getChildCount() == 11);
		grid.getChildAt(index).performClick();
		return main;
	}

	/** Registers a fresh user with the stand-in and stores it the way LoginActivity does. */
	public static int logInNewUser() {
		startStandIn();
		String phone = "139" + (System.nanoTime() % 100000000);
		RegistInfo reg = new RegistInfo();
		WAPI.get_regist_info(reg, "zssz", phone, "网友" + phone.substring(7), "secret");
		assertEquals("ok", reg.status);
		UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(phone, "secret",
				"网友" + phone.substring(7), reg.uid);
		return reg.uid;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Deletes a folder tree, e.g. the app's cache between tests. */
	public static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
