/*
 * Takes a single mobile number and, if it is at least 10 characters after trimming, sends it
 * prefixed with CALLTO: to EncodeActivity as PHONE_TYPE, then closes itself; shorter input shows a
 * toast and refocuses the field.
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

public class Contact extends BaseActivity {
    private EditText mEditTextMobileNumber;

    @Override
    protected int getLayoutResource() {
        return R.layout.category_contact;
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


    /**
     * Only the length is tested, so any 10 or more characters pass: ' 0123456789 ' trims to 10 and
     * is accepted, and the trimmed text is read again for the call.
     */
    public void onGenerateClick(View view){

        if (mEditTextMobileNumber.getText().toString().trim().length()>=10){
            callNextActivity(mEditTextMobileNumber.getText().toString().trim());
        }else {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            mEditTextMobileNumber.requestFocus();
        }
    }
    /**
     * Unlike the text forms, this one tags the payload PHONE_TYPE; finish drops the form from the
     * back stack.
     */
    private void callNextActivity(String number){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","PHONE_TYPE");
        intent.putExtra("DATA_TO_ENCODE","CALLTO:"+number);
        startActivity(intent);
        finish();

    }
    private void init(){
        mEditTextMobileNumber=findViewById(R.id.etMobile);
    }

    /**
     * Home acts as back and is consumed; other items go to the superclass.
     */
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
