/*
 * Shows a stored QR image passed as the "IMAGE_URI" extra, titled from the TITLE_INTENT extra. The
 * text shown below is decoded from a second image, whose URI is read from the "IMAGE_URI"
 * preference, and appears in a scrolling text view. Share sends the displayed bitmap; the scan
 * button is hidden and does nothing.
 */
package com.alsarix.qrcodegenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;

import java.io.IOException;
import java.io.InputStream;

public class HistoryImageActivity extends BaseActivity {
    private ImageView uploadedImageView;
    private Button share, scan;
    private TextView textViewDecodedString;
    private Bitmap selectedImage = null;
    /**
     * Decoded from the preference URI, not the intent URI, and used only to fill the decoded-text
     * view.
     */
    private Bitmap backBitmap2 = null;
    private Uri uri = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_history_image;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        // Concatenating with "" turns a missing extra into the text "null".
        setActionBarTitle("" + getIntent().getStringExtra(Constants.TITLE_INTENT));
        uri = getIntent().getParcelableExtra("IMAGE_URI");
        init();
        if (uri == null || uri.equals("") || uri.equals("null")) {

            // Without a URI extra both bitmaps stay null and the image view stays empty.
            selectedImage = null;
            uri = null;
        } else {
            // If the first stream cannot be opened, neither bitmap is set, the image view stays
            // empty and a message says so.
            try {
                InputStream selectedStream = getContentResolver().openInputStream(uri);
                selectedImage = BitmapFactory.decodeStream(selectedStream);
                selectedStream.close();
                // If this second open or decode fails, selectedImage is already set but never
                // shown, though Share still sends it.
                String imageUri = GeneralHelpers.getStringPreference(this, "IMAGE_URI");
                InputStream backStream = getContentResolver().openInputStream(Uri.parse(imageUri));
                backBitmap2 = BitmapFactory.decodeStream(backStream);
                backStream.close();
                uploadedImageView.setImageBitmap(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
                Utils.showMessage(this, "Could not open this QR code");
            }
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralHelpers.shareImage(HistoryImageActivity.this, selectedImage, 111);
            }
        });
        // Runs whether or not backBitmap2 was loaded, so it may be null here.
        textViewDecodedString.setText(Utils.decodeBitmap(this, backBitmap2));

        scan.setVisibility(View.GONE);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    void init() {
        uploadedImageView = findViewById(R.id.imageViewUploaded);
        uploadedImageView.setDrawingCacheEnabled(true);
        textViewDecodedString = findViewById(R.id.textViewDecoder);
        share = findViewById(R.id.buttonShare);
        scan = findViewById(R.id.buttonScan);
        AdmobAd.showBannerAds(HistoryImageActivity.this, findViewById(R.id.adView));
        AdmobAd.showInterstitial(HistoryImageActivity.this);
        // Lets long decoded text scroll inside the text view.
        textViewDecodedString.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Only forwards to the superclass; this screen handles no results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The action-bar home arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
