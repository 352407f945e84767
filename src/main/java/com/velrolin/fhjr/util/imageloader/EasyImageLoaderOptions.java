/*
 * Builds display presets for Universal Image Loader. getBuilderDefault holds the shared settings
 * (memory cache, EXIF rotation, EXACTLY scaling, 100 ms fade-in), and each getOpt method extends
 * it with placeholder images and a disk cache choice. Only OPT_DEFAULT is exposed; it is built
 * once when the class initializes. The clip builder starts from a separate base that turns off
 * memory caching and EXIF handling.
 */
package com.velrolin.fhjr.util.imageloader;

import android.graphics.Bitmap;

import com.velrolin.hhjk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class EasyImageLoaderOptions {

    public static final String TAG = EasyImageLoaderOptions.class
            .getSimpleName();
    /**
     * All three placeholders use the same drawable, so loading, empty URI and failure look alike.
     */
    public static final int BG_LOADING = R.drawable.v2_img_default1;
    public static final int BG_DEFAULT = R.drawable.v2_img_default1;
    public static final int BG_FAIL = R.drawable.v2_img_default1;

    /**
     * Declared after the BG_ constants, so they are already set when getOptDefault runs during
     * class initialization.
     */
    public static final DisplayImageOptions OPT_DEFAULT = getOptDefault();

    private static DisplayImageOptions.Builder getBuilderDefault() {

        // FadeInBitmapDisplayer(100, true, true, false) fades for 100 ms when the image comes from
        // the network or disk, but shows memory-cache hits at once.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
        return builder;

    }

    private static DisplayImageOptions getOptDefault() {
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(BG_LOADING)
                .showImageForEmptyUri(BG_DEFAULT).showImageOnFail(BG_FAIL)
                .cacheOnDisk(true);
        return builder.build();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves bitmap memory
     * for small images.
     */
    private static DisplayImageOptions getOptLocalSmall() {
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(BG_LOADING)
                .showImageForEmptyUri(BG_DEFAULT).showImageOnFail(BG_FAIL)
                .cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

    private static DisplayImageOptions getOptLocal() {
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(BG_LOADING)
                .showImageForEmptyUri(BG_DEFAULT).showImageOnFail(BG_FAIL)
                .cacheOnDisk(false);
        return builder.build();
    }

    /**
     * A transparent color is used for every placeholder, so the view shows nothing visible while
     * loading or after failing.
     */
    private static DisplayImageOptions getOptLocalBig() {
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent).cacheOnDisk(false);
        return builder.build();
    }

    private static DisplayImageOptions getNoBg() {
        // A resource id of 0 means no placeholder, so the view keeps whatever it showed before.
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0)
                .cacheOnDisk(true);
        return builder.build();
    }


    private static DisplayImageOptions.Builder getBuilderDefaultforClip(
            boolean scale) {

        DisplayImageOptions.Builder builder;
        // true uses EXACTLY_STRETCHED, which may scale up as well as down to the target size;
        // false uses NONE and decodes at full size.
        if (scale) {
            builder = new DisplayImageOptions.Builder().cacheInMemory(false)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new FadeInBitmapDisplayer(100, true, true, false));
        } else {
            builder = new DisplayImageOptions.Builder().cacheInMemory(false)
                    .considerExifParams(false).imageScaleType(ImageScaleType.NONE)
                    .displayer(new FadeInBitmapDisplayer(100, true, true, false));
        }
        return builder;

    }
}
