package com.alsarix.qrcodegenerator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/**
 * Shared steps of the tests: going offline, reading a QR bitmap back, the history folder.
 */
final class TestSupport {
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.alsarix.qrcodegenerator";

    private TestSupport() {
    }

    /** Robolectric starts online; this leaves no active network. */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static String noInternet() {
        return RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection_available);
    }

    static File historyFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
    }

    /** A QR image of the text, drawn and saved by EncodeActivity as the forms start it. */
    static File qrImage(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EncodeActivity.class)
                .putExtra("TYPE", "TEXT_TYPE").putExtra("DATA_TO_ENCODE", text);
        Robolectric.buildActivity(EncodeActivity.class, intent).setup();
        return historyFolder().listFiles()[0];
    }

    /** Reads the QR code in the bitmap with zxing itself. */
    static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new MultiFormatReader().decode(binary,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
