/*
 * Drives MainActivity under Robolectric through its rate prompt, navigation drawer, Back handling,
 * scan and gallery flows, and the ad helpers. Every test builds a fresh activity through start(),
 * so the rate prompt shown on creation is the latest dialog until another appears. The gallery
 * tests chain the image picker, the crop screen's result and the Read button. DeviceImagesMedia
 * makes the picked file's real pixels reach the app's decoding. Started intents are read one at a
 * time from the activity's shadow, and select and pickAndCrop leave that queue in a known state
 * for the assertions that follow them.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.AdHelper.AdsHelperBackup;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DeviceImagesMedia.class)
public class MainActivityTest {

    /**
     * Stands in for the device: Robolectric's own getBitmap returns a blank image whatever the Uri
     * holds; a device decodes the image there.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * setup() brings the activity to resumed, so whatever MainActivity shows on creation, such as
     * the rate prompt, is already up when this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void ratePromptShowsOnceAndNoClosesIt() {
        // The first launch shows the rating dialog and stores CONSTANT_IS_RATE_NOW_SHOWED as true.
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(R.id.ratingBar));
        assertTrue(prompt.isShowing());
        assertTrue(GeneralHelpers.getBooleanPreference(prompt.getContext(), GeneralHelpers.CONSTANT_IS_RATE_NOW_SHOWED));
        prompt.findViewById(R.id.noButton).performClick();
        assertFalse(prompt.isShowing());

        // The second launch in the same test reads that preference, so the shown-dialog count
        // stays at the one dialog from the first launch.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptYesNeedsNetworkAndDontAskStopsIt() {
        MainActivity main = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Offline, Yes only toasts: the reviewed flag stays false and the prompt stays up, so
        // another button can still be chosen.
        TestSupport.goOffline();
        prompt.findViewById(R.id.yesButton).performClick();
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
        assertFalse(GeneralHelpers.getReviewed(main));
        assertTrue(prompt.isShowing());

        // Don't-ask marks the app reviewed and closes the prompt, even with no network.
        prompt.findViewById(R.id.dontAskButton).performClick();
        assertTrue(GeneralHelpers.getReviewed(main));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void ratePromptYesOnlineOpensStore() {
        MainActivity main = start();
        // Robolectric starts online, so Yes goes straight to a VIEW intent and marks the app
        // reviewed. The expected Uri is written out because it uses http, while STORE_LINK uses
        // https.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.alsarix.qrcodegenerator"), store.getData());
        assertTrue(GeneralHelpers.getReviewed(main));
    }

    @Test
    public void drawerHeaderAndItems() {
        MainActivity main = start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The version text is read from the header view at index 0 of the NavigationView.
        TextView version = nav.getHeaderView(0).findViewById(R.id.currentVersion);
        assertEquals("Version : 1.0", version.getText().toString());

        // Share wraps a text intent in a chooser, and the wrapped intent's EXTRA_TEXT must contain
        // the store link.
        Intent share = select(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(TestSupport.STORE_LINK));

        assertMail(select(main, R.id.nav_send), "Help");
        assertMail(select(main, R.id.nav_send_feedback), "Feedback For QRCode Generator & Scanner");
        assertEquals(Uri.parse(TestSupport.STORE_LINK), select(main, R.id.nav_rate_us).getData());
        // History opens GetHistoryList by explicit component.
        assertEquals(GetHistoryList.class.getName(), select(main, R.id.nav_history).getComponent().getClassName());

        // Offline, rate us starts nothing, so select returns null, and the no-internet toast
        // appears. The drawer must still close.
        TestSupport.goOffline();
        assertNull(select(main, R.id.nav_rate_us));
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the drawer, picks the item, checks that the drawer closed, returns what started. */
    private static Intent select(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once and the close is
        // the only slide left to drain.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The handler is called directly and must return true, marking the item as handled.
        assertTrue(main.onNavigationItemSelected(nav.getMenu().findItem(itemId)));
        assertClosed(drawer);
        // This is null when the item started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets the drawer's closing slide run to its end; nothing draws frames here. */
    private static void assertClosed(DrawerLayout drawer) {
        // Advancing the main looper's clock runs the drawer's posted settle steps. computeScroll
        // then moves the slide on as a drawn frame would, and the last idle runs whatever that
        // step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static void assertMail(Intent mail, String subject) {
        // Both mail items use SENDTO with a bare mailto: Uri and put the recipient and the subject
        // in extras; only the subject differs between them.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"feedback@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backClosesDrawerThenShowsExitDialog() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // With the drawer open, the first Back must only close it.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertClosed(drawer);

        // The next Back raises the exit dialog, whose rate image, offline toast, btnNo and btnExit
        // behave as they do on LandingActivity.
        Dialog dialog = LandingActivityTest.pressBack(main);
        dialog.findViewById(R.id.imageViewRateUs).performClick();
        assertEquals(Uri.parse(TestSupport.STORE_LINK), shadowOf(main).getNextStartedActivity().getData());
        TestSupport.goOffline();
        dialog.findViewById(R.id.imageViewRateUs).performClick();
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        // btnNo dismissed the dialog, so another Back must raise it again before btnExit can
        // finish the activity.
        LandingActivityTest.pressBack(main).findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scanOpensCaptureAndItsResultOpensDecoder() {
        MainActivity main = start();
        // The same scan checks as LandingActivity, run through the shared helper.
        main.onScanClick(null);
        LandingActivityTest.assertScanFlow(main);
    }

    @Test
    public void galleryImageWithCodeIsRead() throws Exception {
        MainActivity main = start();
        // A real QR PNG drawn and saved by EncodeActivity, so the gallery path decodes an actual
        // code.
        File image = TestSupport.qrImage("read from the gallery");
        pickAndCrop(main, image);
        // After a readable crop, the image and the Read button show and the category list is
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutBarcodeImageView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonRead).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutCategory).getVisibility());

        // Read hands the decoded text to QRCodeDecoder as TEXT_DATA.
        main.onReadClick(null);
        Intent decoder = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeDecoder.class.getName(), decoder.getComponent().getClassName());
        assertEquals("read from the gallery", decoder.getStringExtra("TEXT_DATA"));
    }

    @Test
    public void galleryImageWithoutCodeToastsAndShowsCategories() throws Exception {
        MainActivity main = start();
        // An all-white 200 by 200 bitmap holds no code. It is written as a PNG to a temp file that
        // is removed when the JVM exits.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        File image = File.createTempFile("blank", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAndCrop(main, image);
        // A failed read gives a toast and no intent, and it switches the screen back to the
        // category list with Read hidden.
        main.onReadClick(null);
        assertEquals("Sorry!! not able to read this bar code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutCategory).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonRead).getVisibility());
    }

    /** Upload, the picker's answer, then the crop screen's answer, as the app joins them. */
    private static void pickAndCrop(MainActivity main, File image) {
        ShadowActivity shadow = shadowOf(main);
        main.onUploadClick(null);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(5555, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picker's answer carries the file's Uri as its data. The activity passes that Uri to
        // CropImage, which starts CropImageActivity for result under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // Nothing launches started activities here, so the crop screen is built by hand from the
        // captured intent. Its onCreate sets RESULT_OK with the source Uri and finishes, and that
        // code and intent are fed back as the crop answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The plain queue still holds the picker and crop intents, because for-result starts land
        // in both queues. Clearing it lets a later getNextStartedActivity see only what Read
        // starts.
        shadow.clearNextStartedActivities();
    }

    @Test
    public void adsRunThroughTheStandIn() {
        Robolectric.buildActivity(LandingActivity.class).setup();
        MainActivity main = start();
        // After four showInterstitial calls made online, the stored count must read 4.
        for (int i = 0; i < 4; i++)
            AdmobAd.showInterstitial(main);
        assertEquals(4, GeneralHelpers.getIntegerPreference(main, "CONSTANT_ADMOB_COUNT"));
        AdsHelperBackup.initBannerAdv(main);
        final List<String> calls = new ArrayList<>();
        final AdListener[] listener = new AdListener[1];
        // The static mInterstitialAd is replaced by a subclass that records load and show and
        // keeps the listener, so requestNewInterstitial's calls can be observed and the load
        // callback can be fired by hand.
        AdsHelperBackup.mInterstitialAd = new InterstitialAd(main) {
            @Override
            public void loadAd(AdRequest adRequest) {
                calls.add("load");
            }

            @Override
            public void show() {
                calls.add("show");
            }

            @Override
            public void setAdListener(AdListener adListener) {
                listener[0] = adListener;
            }
        };
        // requestNewInterstitial only loads, and show follows once the listener reports
        // onAdLoaded, giving load and then show.
        AdsHelperBackup.requestNewInterstitial();
        assertEquals(Arrays.asList("load"), calls);
        listener[0].onAdLoaded();
        assertEquals(Arrays.asList("load", "show"), calls);
        // Offline, showInterstitial leaves the count at 4.
        TestSupport.goOffline();
        AdmobAd.showInterstitial(main);
        assertEquals(4, GeneralHelpers.getIntegerPreference(main, "CONSTANT_ADMOB_COUNT"));
    }
}
