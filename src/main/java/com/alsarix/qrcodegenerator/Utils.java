/*
 * Static helpers for input checks, barcode reading, toasts and web search. Both validators return
 * false for empty input before running Android's email or web-URL pattern, and they need a
 * non-null string because isEmpty is called first. decodeBitmap turns a bitmap into ZXing
 * luminance data and returns the decoded text, or "" when there is nothing to read, so callers
 * test for an empty string instead of catching.
 */
package com.alsarix.qrcodegenerator;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Patterns;

import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class Utils {

    public static boolean isValidEmail(String email) {
        return !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return !url.isEmpty() && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Reads the barcode in the bitmap and returns its text; "" when the bitmap is null or holds no
     * code.
     */
    public static String decodeBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null)
            return "";
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixels are copied row by row into one ARGB int each, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer picks black and white by local thresholds, which copes better with
        // uneven lighting than a single global cutoff.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search the image more thoroughly, trading speed for a better
        // chance of a hit.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return "";
        }
    }

    public static void showMessage(Context context, String message) {
        GeneralHelpers.showToast(context, message);
    }

    /**
     * Any app that handles ACTION_WEB_SEARCH receives the query; if none is installed,
     * startActivity throws ActivityNotFoundException.
     */
    public static void searchInGoogleIntent(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        context.startActivity(intent);
    }
}
