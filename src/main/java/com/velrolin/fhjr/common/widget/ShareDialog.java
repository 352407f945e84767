/*
 * Bottom share dialog that lets the user pick one of four share targets and reports the choice as
 * a ShareMedia value. The constructor inflates the layout, stretches the window to the display
 * width, pins it to the bottom and wires the four target views to onClick. The cancel button is
 * wired on its own. onClick maps the clicked view to its ShareMedia, passes that value to each
 * registered listener in turn, and then dismisses the dialog. Listeners are set after construction
 * through the two setter overloads, and either may be left unset.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;

/**
 * 分享界面
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = ShareDialog.class.getSimpleName();

	/**
	 * 微信好友
	 */
	public static final int SHARE_TYPE_WX = 0;

	/**
	 * 微信朋友圈
	 */
	public static final int SHARE_TYPE_WX_MOMENT = 1;

	/**
	 * QQ好友
	 */
	public static final int SHARE_TYPE_QQ = 2;

	/**
	 * QQ空间
	 */
	public static final int SHARE_TYPE_QZONE = 3;

	/**
	 * 新浪微博
	 */
	public static final int SHARE_TYPE_SINA_WEIBO = 4;

	/**
	 * 复制
	 */
	public static final int SHARE_TYPE_COPY = 5;

	/**
	 * Sms
	 */
	public static final int SHARE_TYPE_SMS = 6;

	/**
	 * 所有
	 */
	public static final int SHARE_TYPE_ALL = -1;

	/**
	 * 分享渠道
	 */
	public static enum ShareMedia {
		/**
		 * Values handed to the listeners; each matches one of the four target views wired in the
		 * constructor.
		 */
		WEIXIN, QQ_FRIEND, COPY, SMS
	}

	/**
	 * The two listener slots are independent: onClick notifies the first slot, then the second,
	 * with the same value.
	 */
	private OnShareItemClickListener mOnShareItemClickListener;
	private OnShareItemClickListenerAction mOnShareItemClickListenerAction;
	private Context mContext;

	public interface OnShareItemClickListener {
		public void OnShareItemClick(ShareMedia shareMedia);
	}

	public interface OnShareItemClickListenerAction {
		public void OnShareItemClick(ShareMedia shareMedia);
	}

	private View mShareToWeixin;
	private View mShareToQQFriend;
	private View mShareToCopy;
	private View mShareToSms;

	public ShareDialog(Context context, final int type) {
		super(context, R.style.ShareDialog);

		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the root's own layout parameters are not applied; the
		// window width set below decides the size.
		View view = inflater.inflate(R.layout.dialog_shareto, null);
		setContentView(view);
		view.findViewById(R.id.dialogshare_btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel goes through cancel() rather than onClick, so neither listener
						// hears about it.
						ShareDialog.this.cancel();
					}
				});
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Full display width makes the sheet span the screen, and gravity BOTTOM pins it to the
		// lower edge.
		params.width = ToolBox.getDisplayParams().widthPixels;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		mShareToWeixin = view.findViewById(R.id.shareto_weixin);
		mShareToQQFriend = view.findViewById(R.id.shareto_qqfriend);
		mShareToCopy = view.findViewById(R.id.shareto_copy);
		mShareToSms = view.findViewById(R.id.shareto_sms);

		initListener();
	}

	private void initListener() {
		mShareToWeixin.setOnClickListener(this);
		mShareToQQFriend.setOnClickListener(this);
		mShareToCopy.setOnClickListener(this);
		mShareToSms.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mOnShareItemClickListener != null) {
			if (v == mShareToWeixin) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.WEIXIN);
			} else if (v == mShareToQQFriend) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.QQ_FRIEND);
			} else if (v == mShareToCopy) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.COPY);
			} else if (v == mShareToSms) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.SMS);
			}
		}

		if (mOnShareItemClickListenerAction != null) {
			if (v == mShareToWeixin) {
				mOnShareItemClickListenerAction.OnShareItemClick(ShareMedia.WEIXIN);
			} else if (v == mShareToQQFriend) {
				mOnShareItemClickListenerAction.OnShareItemClick(ShareMedia.QQ_FRIEND);
			} else if (v == mShareToCopy) {
				mOnShareItemClickListenerAction.OnShareItemClick(ShareMedia.COPY);
			} else if (v == mShareToSms) {
				mOnShareItemClickListenerAction.OnShareItemClick(ShareMedia.SMS);
			}
		}
		// Runs after every click on a target, whether or not any listener was set.
		dismiss();
	}

	/**
	 * 设置分享的回调
	 * 
	 * @param listener
	 */
	public void setOnShareItemClickListener(OnShareItemClickListener listener) {
		this.mOnShareItemClickListener = listener;
	}

	/**
	 * 设置分享的回调
	 * @param onShareItemClickListenerAction
	 */
	public void setOnShareItemClickListener(OnShareItemClickListenerAction onShareItemClickListenerAction) {
		// The two setters differ only in parameter type, so a bare null argument does not compile;
		// cast it to the interface to clear a slot.
		this.mOnShareItemClickListenerAction = onShareItemClickListenerAction;
	}

}
