/*
 * Builds the app's file paths, reads and writes a few preferences and makes names usable as file
 * names. Most roots hang off the external cache directory plus the app name, with cache, covers
 * and cached images nested beneath; app state lives in internal files. The audio path and the
 * rate-dialog flag share the private "PREFS_PATH" preferences file, while buildTrackPath reads the
 * default preferences.
 */
package com.braralio.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.account.AppConfig;

import java.io.File;

public class StorageUtils {

    public static ProgressDialog createProgressDialog(Context ctx,
            String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public static String getExternalCacheRoot() {
        // The result ends with a separator, so callers append names directly.
        return MuzApplication.getInstance().getExternalCacheDir()
                + File.separator + AppConfig.appName + File.separator;
    }

    public static String getFilesRoot(Context context) {
        return context.getFilesDir() + File.separator;
    }

    public static String getStringResource(Context context, int resid) {
        return context.getResources().getString(resid);
    }

    /**
     * commit writes synchronously on the calling thread; its success result is ignored.
     */
    public static void saveAudioPath(String audioPath) {
        SharedPreferences sp = MuzApplication.getInstance()
                .getSharedPreferences("PREFS_PATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("audio_PATH", audioPath);
        edit.commit();
    }

    public static void saveRatePreference(boolean checked) {
        SharedPreferences sp = MuzApplication.getInstance()
                .getSharedPreferences("PREFS_PATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("dont_show_rate", checked);
        edit.commit();
    }

    /**
     * Returns whether the char may be kept in a file name
     * (Latin or Cyrillic letter, digit or space).
     */
    public static boolean isSafeChar(char onechar) {
        return (onechar >= 'a' && onechar <= 'z')||
                (onechar >= 'а' && onechar <= 'я')||
                (onechar >= 'A' && onechar <= 'Z')||
                (onechar >= 'А' && onechar <= 'Я')||
                (onechar >= '0' && onechar <= '9') || onechar == ' ';
    }

    public static String getAudioPath() {
        SharedPreferences sp = MuzApplication.getInstance()
                .getSharedPreferences("PREFS_PATH", Context.MODE_PRIVATE);
        // When no path has been saved, the external cache root is used; a separator is appended to
        // whatever value is returned.
        return sp.getString("audio_PATH", getExternalCacheRoot())
                + File.separator;
    }

    public static String getAppStateDir(Context ctx) {

        String res = getFilesRoot(ctx) + "appstate" + File.separator;
        Log.v("Extension", ctx.getFilesDir() + File.separator + "appstate"
                + File.separator);
        return res;
    }

    /**
     * With the original-mp3 preference on, the name is sanitized, so "AC/DC - Back" becomes "AC_DC
     * _ Back.mp3". Otherwise the name is the current milliseconds followed by the track name's
     * hash code and ".vkm"; a negative hash adds a minus sign.
     */
    public static String buildTrackPath(String trackName) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(MuzApplication.getInstance());
        boolean saveOriginalMp3 = prefs.getBoolean(MuzApplication.getInstance().getString(R.string.prefkey_originalmp3), false);
        return saveOriginalMp3 ? getAudioPath()
                + sanitizeName(trackName)
                + ".mp3" : getAudioPath()
                + String.valueOf(System.currentTimeMillis())
                + String.valueOf(trackName.hashCode()) + ".vkm";

    }

    /**
     * Truncates to 50 characters first, then replaces each character that isSafeChar rejects with
     * an underscore, so the result is as long as the truncated name.
     */
    public static String sanitizeName(String name) {
        StringBuilder safeName = new StringBuilder();
        if (name.length() > 50)
            name = name.substring(0, 50);
        char[] chars = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (isSafeChar(chars[i]))
                safeName.append(chars[i]);
            else
                safeName.append('_');
        }

        return safeName.toString();

    }

    /**
     * Creates the external root, the app state directory and the cache directory if they are
     * absent, and logs whether each mkdirs succeeded; mkdirs also creates missing parent
     * directories.
     */
    public static void createDirs(Context context) {
        File fl = new File(getExternalCacheRoot());
        if (!fl.exists()) {
            boolean res = fl.mkdirs();
            Log.v("Extension", "create dir: " + fl.getAbsolutePath() + " "
                    + res);
        }

        File appStateDir = new File(getAppStateDir(context));

        if (!appStateDir.exists()) {
            boolean created = appStateDir.mkdirs();
            Log.v("Extension",
                    "create dir: " + appStateDir.getAbsolutePath() + " " + created);
        }
        File cache = new File(getCacheDir());
        if (!cache.exists()) {
            boolean created = cache.mkdirs();
            Log.v("Extension",
                    "create dir: " + cache.getAbsolutePath() + " " + created);
        }
    }
    
    /**
     * Reads the flag written by saveRatePreference; it is false if never set.
     */
    public static boolean isRateDialogHidden(){
        SharedPreferences sp = MuzApplication.getInstance()
                .getSharedPreferences("PREFS_PATH", Context.MODE_PRIVATE);
        return sp.getBoolean("dont_show_rate", false);
    }

    /**
     * Sits under the external cache root and is the parent of the covers and cached image folders.
     */
    public static String getCacheDir() {
        return getExternalCacheRoot() + "cache" + File.separator;
    }

    public static String getCoversDir() {
        return getCacheDir() + "covers" + File.separator;
    }
    
    public static String getCachedImagesDir(){
        return getCacheDir() + "cachedimages" + File.separator;
    }
}
