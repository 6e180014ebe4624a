/*
 * Shows help text in one of two languages, chosen with radio buttons, and offers sharing the app's
 * store link, rating the app and a link to more apps. A banner ad loads only when the device is
 * online, and an interstitial is requested each time the screen is set up. The rate and more-apps
 * links open only when online; otherwise a no-connection toast is shown.
 */
package com.alsarix.qrcodegenerator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.Model.CrossPromoAppsModel;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

public class HelpActivity extends AppCompatActivity {

    private AdView adView;
    private ArrayList<CrossPromoAppsModel> addList;
    private TextView mHelpTextView;
    private RadioButton mEnglishRadioButton;
    private RadioButton mHindiRadioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        init();
        setTitle("Help");
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUs();
            }
        });
    }

    private void init() {
        adView = findViewById(R.id.adView);
        // Initializes Firebase for this context before the ad calls made later in init.
        FirebaseApp.initializeApp(this);
        addList = new ArrayList<>();
        // Offline, the banner is hidden and no ad is requested.
        if (!GeneralHelpers.isOnlineWithoutPopup(HelpActivity.this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AdmobAd.showBannerAds(HelpActivity.this, adView);
        }

        mHelpTextView = findViewById(R.id.textViewHelp);
        mEnglishRadioButton = findViewById(R.id.radioButtonEnglish);
        mHindiRadioButton = findViewById(R.id.radioButtonHindi);

        // Sets the Hindi text before the listeners are attached, so it shows until a radio button
        // is checked.
        mHelpTextView.setText(getResources().getString(R.string.help_in_hindi));
        mHindiRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The unchecked event (isChecked false) is ignored, so only the newly checked
                // button sets the text.
                if (isChecked)
                    mHelpTextView.setText(getResources().getString(R.string.help_in_hindi));
            }
        });
        mEnglishRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    mHelpTextView.setText(getResources().getString(R.string.help_in_english));
            }
        });
        // Requested on every setup, whether or not the device is online.
        AdmobAd.showInterstitial(HelpActivity.this);

    }

    /*
 * On click from rate us in help section
 */
    public void onRateUsClick(View v) {
        // Opens the store page built from this app's package name when online; otherwise shows a
        // toast.
        if (GeneralHelpers.isOnlineWithoutPopup(this))
            GeneralHelpers.redirectToLink(HelpActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName());
        else
            GeneralHelpers.showToast(HelpActivity.this, getResources().getString(R.string.no_internet_connection_available));
    }

    private void shareUs() {
        String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Put before the link in one EXTRA_TEXT, so the receiving app gets a single plain-text
        // message.
        String shareSub = "Download QRCOde Generator & Scanner from Google Play Store : \n";
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub + shareLink);
        // The chooser lets the user pick the target app on each share.
        startActivity(Intent.createChooser(intent,
                "Share via"));


    }

    public void onMoreAppClick(View v) {
        if (GeneralHelpers.isOnlineWithoutPopup(this))
            GeneralHelpers.redirectToLink(HelpActivity.this, "https://play.google.com/store/apps/developer?id=Example+Studio");
        else
            GeneralHelpers.showToast(HelpActivity.this, getResources().getString(R.string.no_internet_connection_available));
    }
}
