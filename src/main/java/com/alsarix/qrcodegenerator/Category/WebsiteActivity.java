/*
 * Collects a website address and, on Generate, passes the trimmed text to EncodeActivity as
 * TEXT_TYPE, then closes the form. Only input that Utils.isValidUrl accepts gets through; anything
 * else shows a toast and returns focus to the field. BaseActivity's onCreate sets the layout and
 * toolbar first, so the icon, the title and the view lookup follow super.onCreate. A banner ad
 * sits under the form, and the home button acts as Back.
 */
package com.alsarix.qrcodegenerator.Category;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.BaseActivity;
import com.alsarix.qrcodegenerator.Constants;
import com.alsarix.qrcodegenerator.EncodeActivity;
import com.alsarix.qrcodegenerator.R;
import com.alsarix.qrcodegenerator.Utils;
import com.google.android.gms.ads.AdView;

/**
 * Sends a website address that Utils.isValidUrl accepts to EncodeActivity as TEXT_TYPE.
 */
public class WebsiteActivity extends BaseActivity {
    private EditText mEditTextWebsite;

    @Override
    protected int getLayoutResource() {
        return R.layout.category_website;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        setActionBarTitle(""+getIntent().getStringExtra(Constants.TITLE_INTENT));
        init();

        AdView mAdView = findViewById(R.id.adView);
        AdmobAd.showBannerAds(this,mAdView);
    }

    public void onGenerateClick(View view){
        String website=mEditTextWebsite.getText().toString().trim();
        if (Utils.isValidUrl(website)){
            callNextActivity(website);
        }else {
            Toast.makeText(this, "Please enter valid website address", Toast.LENGTH_LONG).show();
            mEditTextWebsite.requestFocus();
        }
    }
    private void callNextActivity(String website){
        Intent intent=new Intent(this,EncodeActivity.class);
        // The address goes out as plain TEXT_TYPE, like free text, so it is encoded exactly as
        // typed.
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",website);
        startActivity(intent);
        // Finishing drops the form from the back stack, so Back from the encoder does not return
        // to it.
        finish();
    }
    private void init(){
        mEditTextWebsite=findViewById(R.id.etWebsite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
