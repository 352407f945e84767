/*
 * Shows short text messages through one shared Toast that is created on first use and then reused,
 * so each new message replaces the text and duration of the last one instead of queuing. The
 * showMessage overloads start a worker thread that posts to a main-looper Handler, and the posted
 * block calls getToast and show while holding synObj. makeText and showShortToast call getToast
 * directly on the calling thread. Overloads without a Context use App.getInstance().
 */
package com.velrolin.fhjr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velrolin.fhjr.App;

public class ToastUtil {
	/**
	 * Bound to the main looper, so posted blocks run on the UI thread whatever thread posts them.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Null until the first getToast call, then kept for the life of the process.
	 */
	private static Toast toast = null;
	/**
	 * Only the posted show blocks lock on this; makeText and showShortToast touch the shared toast
	 * without it.
	 */
	private static Object synObj = new Object();

	public static int LENGTH_LONG = Toast.LENGTH_LONG;
	public static int LENGTH_SHORT = Toast.LENGTH_SHORT;

	public static Toast makeText(Context mContext, String text, int duration) {
		return getToast(mContext, text, duration);
	}

	public static Toast makeText(Context mContext, int resId, int duration) {
		// The resource id is turned into text with the given context before reaching the shared
		// toast.
		return getToast(mContext, mContext.getString(resId), duration);
	}

	public static void showMessageShort(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageShort(final Context act, final int msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageShort(final String msg) {
		showMessage(App.getInstance(), msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(final String msg) {
		showMessage(App.getInstance(), msg, Toast.LENGTH_LONG);
	}

	public static void showMessageLong(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	public static void showMessageLong(final Context act, final int msg) {
		showMessage(act, act.getString(msg), Toast.LENGTH_LONG);
	}

	private static void showMessage(final Context act, final String msg,
			final int len) {
		// A null or empty message returns here without starting a thread, so nothing is shown.
		if (!TextUtils.isEmpty(msg)) {
			new Thread(new Runnable() {
				public void run() {

					handler.post(new Runnable() {
						public void run() {
							synchronized (synObj) {
								getToast(act, msg, len).show();
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * No emptiness check: the resource text is read on the main thread inside the posted block,
	 * and an empty string is shown as an empty toast.
	 */
	public static void showMessage(final Context act, final int msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {

				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {

							getToast(act, act.getString(msg), len).show();
						}
					}
				});
			}
		}).start();
	}

	@SuppressLint("ShowToast")
	private static Toast getToast(Context ctx, String msg, int len) {
		// Null becomes "", so setText below always gets a non-null string.
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		try {
			// Built once from the application context, not from ctx, so the cached instance is not
			// tied to the caller's Activity.
			if (toast == null) {
				toast = Toast.makeText(ctx.getApplicationContext(), msg, len);
			}
		} catch (Exception e) {
			// If creation fails, toast stays null and the next call tries again.
			throw new RuntimeException(e);
		}
		// Runs on every call, including the first, so a reused toast always carries the latest
		// text and duration.
		toast.setText(msg);
		toast.setDuration(len);
		return toast;

	}

	public static void showImageToast(Context context, int resId) {
	}

	public static void showImgToast(Context context, int imgId) {
	}

	/**
	 * Unlike showMessage, this neither posts to the handler nor takes synObj, so the caller has to
	 * be on the main thread.
	 */
	public static void showShortToast(Context context, int id) {
		getToast(context, context.getString(id), Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, String msg) {
		getToast(context, msg, Toast.LENGTH_SHORT).show();

	}

}
