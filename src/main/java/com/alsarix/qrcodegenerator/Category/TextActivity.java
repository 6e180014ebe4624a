/*
 * Collects free text on a form and, on Generate, passes the trimmed text to EncodeActivity as
 * TEXT_TYPE, then closes the form. BaseActivity's onCreate sets the layout and toolbar, so the
 * back icon, the title and the view lookup must all run after super.onCreate. The title comes from
 * the TITLE_INTENT extra. A banner ad sits under the form, and the home button acts as Back.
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
import com.google.android.gms.ads.AdView;

/**
 * Sends free text to EncodeActivity as TEXT_TYPE.
 */
public class TextActivity extends BaseActivity {
    private EditText mEditTextText;

    @Override
    protected int getLayoutResource() {
        return R.layout.category_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        // Prefixing "" turns a missing extra into the title "null" instead of passing null.
        setActionBarTitle(""+getIntent().getStringExtra(Constants.TITLE_INTENT));
        init();

        AdView mAdView = findViewById(R.id.adView);
        AdmobAd.showBannerAds(this,mAdView);
    }

    public void onGenerateClick(View view){
        String text=mEditTextText.getText().toString().trim();
        // Input of only spaces trims to empty and is refused with a toast, with focus back on the
        // field and no activity started.
        if (!text.isEmpty()){
            callNextActivity(text);
        }else {
            Toast.makeText(this, "Please enter text", Toast.LENGTH_LONG).show();
            mEditTextText.requestFocus();
        }
    }
    private void callNextActivity(String text){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",text);
        startActivity(intent);
        // The form removes itself, so Back from the encoder skips it.
        finish();
    }
    private void init(){
        mEditTextText=findViewById(R.id.etText);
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
