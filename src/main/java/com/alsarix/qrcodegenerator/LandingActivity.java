/*
 * Serves as the app's start screen, with one button that opens the QR generator and one that
 * launches the barcode scanner. Scan results come back through onActivityResult and are forwarded
 * as text to the decoder screen. onCreate builds the exit dialog once through onBackCall, and
 * onBackPressed reuses that dialog together with the shared adView2 and adRequest fields. onResume
 * and the No button both replace adRequest, so each back press loads the dialog's ad with a new
 * request.
 */
package com.alsarix.qrcodegenerator;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class LandingActivity extends AppCompatActivity {

    private LinearLayout layoutbanner, layoutSmile, layoutMoreAppsList;
    private Dialog dialog;
    private AdView adViewMedium, adView2;
    private AdRequest adRequest, adRequestMedium;
    private ListView listView;
    private String addLink = "";
    private int REQUEST_GALLERY_IMAGE_1 = 666;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, including those in init and
        // onBackCall.
        setContentView(R.layout.activity_landing);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // After setSupportActionBar, getSupportActionBar returns the toolbar, so it is not
            // null inside this branch.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        }
        // Has to run before adViewMedium.loadAd below, because init is what assigns adViewMedium.
        init();

        adRequest = new AdRequest.Builder().build();
        adRequestMedium = new AdRequest.Builder().build();
        // Sets both ad flags back to true every time this activity is created.
        GeneralHelpers.saveBooleanPreference(LandingActivity.this, GeneralHelpers.BANNER_STATUS, true);
        GeneralHelpers.saveBooleanPreference(LandingActivity.this, GeneralHelpers.INTERSTITIAL_STATUS, true);
        adViewMedium.loadAd(adRequestMedium);
        listView = findViewById(R.id.listView);
        // Builds the dialog once, so onBackPressed depends on this call having set dialog and
        // adView2.
        onBackCall();

    }

    private void init() {
        layoutbanner = findViewById(R.id.layoutSquareBannerAvd);
        layoutSmile = findViewById(R.id.layoutSmile);
        layoutMoreAppsList = findViewById(R.id.layoutMoreApps);
        adViewMedium = findViewById(R.id.adView);
        layoutbanner.setVisibility(View.VISIBLE);
    }
    public void onGenerateClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void onScanClick(View view) {
        // Starts loading an interstitial before handing control to the scanner, whose result comes
        // back with IntentIntegrator.REQUEST_CODE.
        AdmobAd.loadInterstitial(this);
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("Place a barcode or qrcode to scan");
        integrator.setCameraId(0);
        integrator.initiateScan();
    }

    // Builds the exit confirmation dialog shown on back press
    private void onBackCall() {
        dialog = new Dialog(LandingActivity.this);
        dialog.setCancelable(false);
        Rect displayRectangle = new Rect();
        Window window = LandingActivity.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) LandingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_up_back_click, null);
        // Makes the dialog slightly narrower than the visible window, for example 1080 / 1.1 =
        // 981.8, which the cast truncates to 981 px.
        layout.setMinimumWidth((int) (displayRectangle.width() / 1.1));
        // This window feature must be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        final Button btnNo = dialog.findViewById(R.id.btnNo);
        final Button btnExit = dialog.findViewById(R.id.btnExit);
        final TextView rateUs = dialog.findViewById(R.id.imageViewRateUs);
        final ImageView ivIcon = dialog.findViewById(R.id.ivIcon);
        TextView tvAppName = dialog.findViewById(R.id.tvAppName);
        final LinearLayout layoutCustomAdd = dialog.findViewById(R.id.layoutCustomAdd);
        final ImageView ivThankYou = dialog.findViewById(R.id.ivThankYou);
        ivThankYou.setVisibility(View.GONE);
        layoutCustomAdd.setVisibility(View.GONE);
        adView2 = dialog.findViewById(R.id.adView1);
        // Connectivity is checked only once, when the dialog is built. If online, the ad loads. If
        // offline, the ad view is hidden and the thank-you image is shown.
        if(GeneralHelpers.isOnlineWithoutPopup(LandingActivity.this))
        {
            ivThankYou.setVisibility(View.GONE);
            adView2.loadAd(adRequest);
        }else
        {
            ivThankYou.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.GONE);
        }
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the request so that the next back press loads the ad with a new request
                // object.
                adRequest = new AdRequest.Builder().build();
                dialog.cancel();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before finishing, so the activity does not end while its
                // dialog is still showing.
                dialog.cancel();
                LandingActivity.this.finish();
            }
        });
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time. The store page URL is built from
                // this app's own package name.
                if (GeneralHelpers.isOnlineWithoutPopup(LandingActivity.this))
                    GeneralHelpers.redirectToLink(LandingActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                else
                    GeneralHelpers.showToast(LandingActivity.this, getResources().getString(R.string.no_internet_connection_available));
            }
        });
        layoutCustomAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from opening the link is caught and printed, so the click cannot
                // crash the screen.
                try {
                    GeneralHelpers.redirectToLink(LandingActivity.this, addLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Gives onBackPressed a fresh request after every return to this screen.
        adRequest = new AdRequest.Builder().build();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back never closes the screen directly and only the dialog's Exit button
        // finishes it. The ad reloads on every show.
        adView2.loadAd(adRequest);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 111 and 112 get the same handling: they only show the interstitial.
        if (requestCode == 111) {
            AdmobAd.showInterstitial(LandingActivity.this);
        } else if (requestCode == 112) {
            AdmobAd.showInterstitial(LandingActivity.this);
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // A cancelled scan is ignored. On success, the text under "SCAN_RESULT" is passed to
            // the decoder as "TEXT_DATA".
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, QRCodeDecoder.class);
                intent.putExtra("TEXT_DATA", data.getStringExtra("SCAN_RESULT"));
                startActivity(intent);
            }
        }
        // This is a separate if, not part of the chain above. It matches only
        // REQUEST_GALLERY_IMAGE_1 with a result and data, and then opens the cropper on the picked
        // image with guidelines on.
        if (requestCode == REQUEST_GALLERY_IMAGE_1 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        }
    }

}
