/*
 * Sizes an ImageView to a fraction of the screen width, keeping the screen's aspect ratio, and
 * then sets a drawable resource on it.
 */
package com.velrolin.fhjr.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BitmapUtils {

	public static void resizeImageView(ImageView iv, int res, Context context,
			float ratio) {
		BitmapFactory.decodeResource(context.getResources(), res);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int bitmapWidth = (int) (screenWidth * ratio);
		// The height scales the screen height by the same fraction. For example, a 1080x1920
		// screen with ratio 0.5 gives 540 wide and 960 high.
		int bitmapHeight = (int) (((float) bitmapWidth / screenWidth) * screenHeight);
		if (iv.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams pas = (RelativeLayout.LayoutParams) iv.getLayoutParams();
			pas.width = bitmapWidth;
			pas.height = bitmapHeight;
			iv.setLayoutParams(pas);
		} else if (iv.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams pas = new LinearLayout.LayoutParams(bitmapWidth,
					bitmapHeight);
			iv.setLayoutParams(pas);
		}
		iv.setImageDrawable(context.getResources().getDrawable(res));
	}

}
