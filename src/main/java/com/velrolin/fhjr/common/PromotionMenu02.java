/*
 * Menu tile as a centred vertical LinearLayout: a square picture above a one-line grey label. The
 * picture's side comes from a quarter of the screen width run through px2dip. setMenuPic loads the
 * picture through the shared ImageLoader with one placeholder drawable and memory and disk
 * caching.
 */
package com.velrolin.fhjr.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.hhjk.R;
import com.velrolin.model.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

@SuppressLint("NewApi")
public class PromotionMenu02 extends LinearLayout {

    public Menu menuItem;

    public TextView menuText;

    public ImageView menuPic;

    String url;

    DisplayImageOptions options;

    ImageLoader imageLoader;

    public PromotionMenu02(Context context) {
        super(context);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        imageLoader = ImageLoader.getInstance();

        menuPic = new ImageView(context);
        menuText = new TextView(context);

        // At 1080 px wide and density 3.0, 1080 / 4 = 270 goes in and 90 comes out, used as both
        // sides of the picture.
        width = px2dip(context, width / 4);

        LayoutParams lpMenuPic = new LayoutParams(width, width);
        LayoutParams lpMenuTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lpMenuPic.bottomMargin = 10;

        menuText.setTextSize(14);
        // Long labels stay on one line and end with an ellipsis, so the label never wraps.
        menuText.setSingleLine(true);
        menuText.setEllipsize(TextUtils.TruncateAt.END);

        menuPic.setId(1);
        menuText.setTextColor(context.getResources().getColor(R.color.grey_9595A0));
        addView(menuPic, lpMenuPic);

        addView(menuText, lpMenuTxt);

    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setMenuText(String txt) {
        if (menuText != null) {
            menuText.setText(txt);
        }
    }

    public void setMenuTextInvisible() {
        if (menuPic != null) {
            // Hides the picture, not the label; GONE also frees its space, so the label moves up.
            menuPic.setVisibility(View.GONE);
        }
    }

    private DisplayImageOptions.Builder getBuilderDefault() {
        // Caches in memory, follows EXIF orientation and scales exactly to the view; the fade-in
        // runs 100 ms for images from network or disk but not from the memory cache.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).imageScaleType(
                ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
        return builder;
    }

    public void setMenuPic(final String url) {
        if (menuPic != null) {
            // One placeholder drawable serves while loading, for an empty address and after a
            // failed load; disk caching is added on top of the defaults.
            DisplayImageOptions.Builder builder = getBuilderDefault().showImageOnLoading(R.drawable.v2_img_default1).showImageForEmptyUri(
                    R.drawable.v2_img_default1).showImageOnFail(R.drawable.v2_img_default1).cacheOnDisk(true);
            imageLoader.displayImage(url, menuPic, builder.build());
        }
    }

    public void setUrl(String url) {
        // Only stores the address; setMenuPic takes its own argument.
        this.url = url;
    }

}
