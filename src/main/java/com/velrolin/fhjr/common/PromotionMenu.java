/*
 * Menu tile laid out as a RelativeLayout: a picture centred horizontally with a text label below
 * it, sized from a quarter of the screen width. The constructor builds both children, and the text
 * and picture setters fill them later. The picture is fetched through the shared ImageLoader
 * instance.
 */
package com.velrolin.fhjr.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.model.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("NewApi")
public class PromotionMenu extends RelativeLayout {

    public Menu menuItem;

    public TextView menuText;

    public ImageView menuPic;

    String url;

    DisplayImageOptions options;

    ImageLoader imageLoader;

    public PromotionMenu(Context context) {
        super(context);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Raw display width in pixels, read once when the tile is built.
        int width = wm.getDefaultDisplay().getWidth();
        imageLoader = ImageLoader.getInstance();

        menuPic = new ImageView(context);
        menuText = new TextView(context);

        LayoutParams lpMenuPic = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams lpMenuTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A quarter of the screen width in pixels; at 1080 px that is 270,
        // so the picture is 270 wide and 290 high.
        width = width / 4;
        lpMenuPic.height = width + 20;
        lpMenuPic.width = width;
        lpMenuPic.bottomMargin = 10;
        lpMenuPic.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        lpMenuTxt.setLayoutDirection(RelativeLayout.CENTER_HORIZONTAL);

        menuText.setTextSize(14);

        // The label's BELOW rule names this id, so changing one means changing the other.
        menuPic.setId(1);
        addView(menuPic, lpMenuPic);

        lpMenuTxt.addRule(RelativeLayout.BELOW, 1);
        lpMenuTxt.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        addView(menuText, lpMenuTxt);

    }

    /**
     * Divides by screen density and rounds to the nearest whole number: 270 px at density 3.0
     * gives 90.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setMenuText(String txt) {
        if (menuText != null) {
            menuText.setText(txt);
        }
    }

    public void setMenuPic(final String url) {
        // Skips loading when the picture view is null.
        if (menuPic != null) {
            // No display options are passed, so the loader's configured defaults apply; every
            // listener callback is empty.
            imageLoader.displayImage(url, menuPic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public void setUrl(String url) {
        // Only stores the address; loading happens through setMenuPic, which takes its own
        // argument.
        this.url = url;
    }

}
