/*
 * Shows the text handed over in the TEXT_DATA extra, or a failure message when it is blank or the
 * literal "null". It offers copy, share and web search on that result. Only a successful decode
 * fills the text field, so sharing does nothing after a failure. Copy and web search both read the
 * displayed text instead of the field.
 */
package com.alsarix.qrcodegenerator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;

public class QRCodeDecoder extends BaseActivity {
    private TextView mEncodedTextView;
    /**
     * Filled only when decoding succeeded; an empty value blocks onShareClick.
     */
    private String text="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        setActionBarTitle("Scan Result");
        Intent intent = getIntent();
        String encodedString = intent.getStringExtra("TEXT_DATA");
        mEncodedTextView = findViewById(R.id.textViewEncodedData);
        // Whitespace-only input and the literal "null" both count as failure. Web search is then
        // hidden, so it only ever runs on real decoded text.
        if (!(encodedString.trim().isEmpty() || encodedString.trim().equals("null"))) {
            text=encodedString;
            mEncodedTextView.setText(encodedString);
            findViewById(R.id.webSearch).setVisibility(View.VISIBLE);
        } else {
            mEncodedTextView.setText("Sorry!! unable to decode this barcode.");
            findViewById(R.id.webSearch).setVisibility(View.GONE);
        }
        // Loads the banner and then the second interstitial each time this screen is created.
        AdmobAd.showBannerAds(this, findViewById(R.id.adView));
        AdmobAd.showInterstitial2(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_decoder;
    }

    public void onNextClick(View view) {
        onBackPressed();
    }

    public void onShareClick(View view) {
        if(!text.isEmpty()){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    /**
     * Copies whatever is displayed, which after a failed decode is the sorry message. The
     * confirmation appears only when that text is non-empty, but the clip is set either way.
     */
    public void onCopyClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", mEncodedTextView.getText().toString());
        clipboard.setPrimaryClip(clip);
        if(!mEncodedTextView.getText().toString().isEmpty())
        Utils.showMessage(this, "Copied on clipboard");
    }

    /**
     * Searches using the displayed text; the button is visible only after a successful decode.
     */
    public void onWebSearch(View view) {
        Utils.searchInGoogleIntent(this,mEncodedTextView.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
