/*
 * All persistent settings live in one private SharedPreferences file. The typed getters return 0,
 * false or "" for keys that were never saved, and the setters write with apply. The public key
 * names and interval counts are shared with the ad and review logic. The remaining helpers each
 * wrap one platform call: a connectivity check, a toast, viewing a URL, composing mail, formatting
 * a date, and sharing a bitmap, which is first written to a fixed file on external storage and
 * then offered through a chooser started for result.
 */
package com.alsarix.qrcodegenerator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alsarix.qrcodegenerator.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences, connectivity, toasts, links, mail and sharing that every screen uses.
 */
public class GeneralHelpers {
    /**
     * Renaming this file name starts an empty preferences file, so every saved count and flag
     * would reset.
     */
    private static final String PREFERENCES_NAME = "QRCodeGeneratorPreferences";
    private static final String CONSTANT_IS_REVIEWED = "IS_REVIEWED";

    public static final String BANNER_STATUS = "BANNER_STATUS";
    public static final String INTERSTITIAL_STATUS = "INTERSTITIAL_STATUS";
    public static final String CONSTANT_LOGIN_COUNT = "LOGIN_COUNT";
    public static final String CONSTANT_IS_RATE_NOW_SHOWED = "IS_RATE_NOW_SHOWED";
    /**
     * Divisor of AdmobAd's interstitial count; it must stay above zero.
     */
    public static final int ADMOB_INTERVAL_COUNT = 3;
    /**
     * Divisor of MainActivity's login count; it must stay above zero.
     */
    public static final int REVIEW_POPUP_INTERVAL_COUNT = 5;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getIntegerPreference(Context context, String key) {
        // A count that was never saved reads as 0, so counters start from zero without any setup.
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveIntegerPreference(Context context, String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after the call already sees the new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanPreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void saveStringPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getReviewed(Context context) {
        return getBooleanPreference(context, CONSTANT_IS_REVIEWED);
    }

    public static void setReviewed(Context context, boolean reviewed) {
        saveBooleanPreference(context, CONSTANT_IS_REVIEWED, reviewed);
    }

    /**
     * True when the active network is connected; shows nothing either way.
     */
    public static boolean isOnlineWithoutPopup(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, the same as a network that exists
        // but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void redirectToLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void printLog(String tag, String message) {
        // Prefixing "" makes a null message log as "null".
        Log.d(tag, "" + message);
    }

    public static void composeEmail(Activity activity, String[] addresses, String subject) {
        // The bare mailto: URI limits the handlers to mail apps; the recipients go in the
        // EXTRA_EMAIL array instead of the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    /**
     * For example "17 Dec 2026, 02:05 PM".
     */
    public static String parseDate(Date date) {
        // A new formatter on each call avoids sharing a SimpleDateFormat across threads; hh with a
        // gives a 12-hour clock, so 14:05 becomes "02:05 PM", and the month name follows the
        // default locale.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
    }

    /**
     * Writes the bitmap as a PNG on external storage and offers it through a chooser for result.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, int requestCode) {
        if (bitmap == null) {
            showToast(activity, "No image to share");
            return;
        }
        // The file name is fixed, so each share overwrites the image from the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME + "_share.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(activity, "Something went wrong.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The request code comes back in the caller's onActivityResult once the chooser closes.
        activity.startActivityForResult(Intent.createChooser(intent, "Share via"), requestCode);
    }
}
