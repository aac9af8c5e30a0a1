package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility class for running code on the main thread or on background threads.
 * 
 * Provides methods to init handler, post runnables, remove callbacks, and run on new thread.
 */
public class MainThreadHandler {

	// Main thread handler
	private static Handler mainHandler;

	// Debug flag
	private static final boolean debug = false;


	/** 
	 * Run runnable on main thread delayed by given milliseconds.
	 * Uses mainHandler to post delayed message.
	 * 
	 * @param runnable The runnable to run.
	 * @param delayMillis The delay before running.
	 */
	public static void postDelayed(Runnable runnable, long delayMillis) {
		if (mainHandler == null) {
			return;
		}
		mainHandler.postDelayed(runnable, delayMillis);
	}


	/** 
	 * Post delayed runnable with token. 
	 * Handles different behavior based on Android version.
	 * Uses mainHandler to post delayed message.
	 * 
	 * @param runnable The runnable to run.
	 * @param token The token used to identify the message.
	 * @param delayMillis The delay before running.
	 */
	public static void postDelayedWithToken(final Runnable runnable, Object token, final long delayMillis) {
		if (mainHandler == null) {
			return;
		}
		if (android.os.Build.VERSION.SDK_INT < 28) {
			long uptimeMillis = SystemClock.uptimeMillis() + delayMillis;
			mainHandler.postAtTime(runnable, token, uptimeMillis);
		} else {
			mainHandler.postDelayed(runnable, token, delayMillis);
		}
	}


	/** 
	 * Remove all callbacks and messages with the given token from message queue.
	 * Uses mainHandler to remove messages.
	 * 
	 * @param token The token of messages to remove.
	 */
	public static void removeAllMessages(@Nullable Object token) {
		if (mainHandler == null) {
			return;
		}
		mainHandler.removeCallbacksAndMessages(token);
	}


	/** 
	 * Remove callback runnable.
	 * Uses mainHandler to remove callback.
	 * 
	 * @param runnable The runnable callback to remove.
	 */
	public static void removeCallback(Runnable runnable) {
		if (mainHandler == null) {
			return;
		}
		mainHandler.removeCallbacks(runnable);
	}


	/** 
	 * Run runnable on new thread.
	 * 
	 * @param runnable The runnable to run.
	 */
	public static void runOnNewThread(@NonNull Runnable runnable) {
		new Thread(runnable).start();
	}


	/** 
	 * Run runnable on main thread.
	 * Runs it directly when already on the main thread, otherwise posts it to mainHandler.
	 * 
	 * @param runnable The runnable to run on main thread.
	 */
	public static void runOnMainThread(Runnable runnable) {
		if (mainHandler == null) {
			return;
		}
		if (runnable == null) {
			return;
		}

		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}


	/** 
	 * Init mainHandler with new handler with main looper.
	 */
	public static void init() {
		mainHandler = new Handler(Looper.getMainLooper());
	}
}
