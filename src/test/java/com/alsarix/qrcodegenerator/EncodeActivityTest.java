/*
 * Robolectric tests for the encoder screen. Each test starts it with TEXT_TYPE and an optional
 * DATA_TO_ENCODE extra. The drawn bitmap is read back through TestSupport.decode to prove a round
 * trip for both ASCII and non-Latin text. The tests also check that drawing saves a file named
 * barcode, digits, "_.jpg" in the history folder; that a missing payload draws and saves nothing
 * and makes share only toast; and that the share and history buttons start the expected intents.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EncodeActivityTest {

    private static EncodeActivity encode(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EncodeActivity.class).putExtra("TYPE", "TEXT_TYPE");
        // The extra is left out rather than set to null, which exercises the path where no payload
        // was given.
        if (data != null)
            intent.putExtra("DATA_TO_ENCODE", data);
        return Robolectric.buildActivity(EncodeActivity.class, intent).setup().get();
    }

    @Test
    public void payloadIsDrawnAsQrAndSavedAtOnce() throws Exception {
        // The Devanagari text cannot be held in ISO-8859-1, so it exercises the UTF-8 hint in
        // QRCodeGenerator.
        for (String payload : new String[]{"SMSTO:0123456789:On my way", "नमस्ते दुनिया"}) {
            EncodeActivity activity = encode(payload);
            ImageView image = activity.findViewById(R.id.imageView1);
            assertEquals(payload, TestSupport.decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
        File[] saved = TestSupport.historyFolder().listFiles();
        // At least one file must exist, and only the name of the first listed file is checked
        // against the pattern.
        assertTrue(saved.length >= 1);
        assertTrue(saved[0].getName(), saved[0].getName().matches("barcode\\d+_\\.jpg"));
    }

    @Test
    public void noPayloadGivesNoImageAndShareSendsNothing() {
        EncodeActivity activity = encode(null);
        assertNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
        // Without a payload, the history folder is not even created.
        assertFalse(TestSupport.historyFolder().exists());
        activity.findViewById(R.id.buttonShare).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheImage() {
        EncodeActivity activity = encode("share me");
        activity.findViewById(R.id.buttonShare).performClick();
        assertSharesImage(activity);
    }

    /**
     * HistoryTest reuses this check to prove the saved-image viewer shares the same way.
     */
    static void assertSharesImage(Activity activity) {
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser must be started for result with request code 111.
        assertEquals(111, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream path must point at a non-empty file, which proves the PNG was written before
        // the share.
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void historyLinkOpensHistory() {
        EncodeActivity activity = encode("link");
        activity.findViewById(R.id.history_redirect).performClick();
        assertEquals(GetHistoryList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the history also closes the encoder.
        assertTrue(activity.isFinishing());
    }
}
