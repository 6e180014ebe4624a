/*
 * Drives LandingActivity under Robolectric through the launcher entry, the Generate and Scan
 * buttons, and the exit dialog that Back raises. The two static helpers, pressBack and
 * assertScanFlow, are shared with MainActivityTest, which runs the same exit-dialog and scan
 * checks on its own screen. Started intents are read from the activity's shadow. Each
 * getNextStartedActivity call takes one queued intent, so a later null means nothing more was
 * started.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    /** The launch as Android does it: the manifest's launcher entry, then Generate. */
    @Test
    public void launcherStartsLandingAndGenerateOpensHome() {
        // setPackage limits resolution to this app's own manifest, so the entry found must be the
        // activity the app declares under the launcher category.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LandingActivity.class.getName(), info.activityInfo.name);
        // setup() runs the lifecycle through resume, so the layout and its handlers exist before
        // the handlers are called directly with a null view.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launcher).setup().get();
        landing.onGenerateClick(null);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsWork() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Back must raise a dialog, and btnNo dismisses it without finishing the activity.
        Dialog dialog = pressBack(landing);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());

        // A second Back raises the dialog again, and its rate image opens the store link as a VIEW
        // intent.
        pressBack(landing).findViewById(R.id.imageViewRateUs).performClick();
        Intent rate = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(TestSupport.STORE_LINK), rate.getData());

        // With no active network, the rate image only toasts the no-internet text, and the emptied
        // queue returning null shows that nothing started.
        TestSupport.goOffline();
        dialog.findViewById(R.id.imageViewRateUs).performClick();
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(landing).getNextStartedActivity());

        // isFinishing turns true as soon as finish() is called, without the destroy steps having
        // to run.
        dialog.findViewById(R.id.btnExit).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void scanOpensCaptureAndItsResultOpensDecoder() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.onScanClick(null);
        assertScanFlow(landing);
    }

    /**
     * Calls onBackPressed directly and takes the latest dialog Robolectric saw shown, failing here
     * unless it is still showing. A Back that raised nothing therefore fails at this point rather
     * than at a later click.
     */
    static Dialog pressBack(Activity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Scan has been pressed: the capture screen is asked for, a result opens the decoder, a cancel nothing. */
    static void assertScanFlow(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // startActivityForResult lands in both of the shadow's queues. Reading the plain queue too
        // checks that it holds the same intent and drains it, which lets the null after the cancel
        // below mean something.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals(scan.intent, shadow.getNextStartedActivity());
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.getComponent().getClassName());

        // A cancelled scan with no data must start nothing.
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // receiveResult routes the answer to onActivityResult under the original request code. The
        // SCAN_RESULT text must come out as the TEXT_DATA extra of an intent to QRCodeDecoder.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "scanned text"));
        Intent decoder = shadow.getNextStartedActivity();
        assertEquals(QRCodeDecoder.class.getName(), decoder.getComponent().getClassName());
        assertEquals("scanned text", decoder.getStringExtra("TEXT_DATA"));
    }
}
