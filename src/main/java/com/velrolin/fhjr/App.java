package com.velrolin.fhjr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.common.DiskCacheManager;
import com.velrolin.fhjr.preference.HCodesPerference;
import com.velrolin.fhjr.preference.InvestSettingAdvancePerference;
import com.velrolin.fhjr.preference.InvestSettingDefaultPerference;
import com.velrolin.fhjr.server.RestServer_;
import com.velrolin.model.GetVersionInfo;
import com.velrolin.model.UserLoginExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the stored user, the preferences and the open screens that the screens read
 * through it. It sets up the image loader and starts RestServer, which carries every request.
 */
public class App extends Application {

    private static App instance;

    public DiskCacheManager diskCache;

    public Prefs prefs;

    /** The open screens, oldest first. */
    public List<Activity> mActivitys = new ArrayList<>();

    /** The address that the payment pages return to. */
    public String WEBHOST = ApiSettings.HOST;

    private UpdateManager updateManager;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        diskCache = new DiskCacheManager(this);
        diskCache.create();
        prefs = new Prefs(getSharedPreferences("app", Context.MODE_PRIVATE));
        HCodesPerference.initialize(this);
        InvestSettingDefaultPerference.initialize(this);
        InvestSettingAdvancePerference.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        startService(new Intent(this, RestServer_.class));
    }

    /** The logged-in user's id, or an empty string. */
    public String getUserId_2() {
        UserLoginExt user = diskCache.getUser();
        return user.user == null || user.user.id == null ? "" : user.user.id;
    }

    public UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /** The app's own settings, such as whether the tour is still to be shown. */
    public static class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public void save(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /** Offers the newer version that the version check found, on the screen in front. */
    public class UpdateManager {
        private GetVersionInfo info;

        public void setInfo(GetVersionInfo info) {
            this.info = info;
        }

        public void checkForUpDate() {
            if (info == null || !info.isUpdate || mActivitys.isEmpty()) {
                return;
            }
            final Activity front = mActivitys.get(mActivitys.size() - 1);
            AlertDialog.Builder builder = new AlertDialog.Builder(front)
                    .setTitle("发现新版本 " + info.newversion)
                    .setMessage(info.remarks)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The system downloads the new version's file from the server.
                            front.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiSettings.APK_DOWNLOAD + info.fileid)));
                        }
                    });
            if (!info.isFocusUpdate) {
                builder.setNegativeButton("以后再说", null);
            }
            builder.setCancelable(!info.isFocusUpdate).show();
        }
    }
}
