/*
 * Collects business details from a form and checks them. It builds a labelled multi-line text and
 * hands it to EncodeActivity as a TEXT_TYPE payload. A click on generate first copies the trimmed
 * text of every field into string fields. Then validate rebuilds dataToSend in a fixed order and
 * stops at the first rule that fails, showing a toast and focusing that field. Only when every
 * rule passes is the encoder started and this screen finished.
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

public class BusinessProfile extends BaseActivity {

    private EditText mEditTextBusinessName,mEditTextBusinessType,mEditTextTiming,mEditTextMobile,
    mEditTextPhone,mEditTextFax,mEditTextEmail,mEditTextWebsite,mEditTextAddress;

    /**
     * Trimmed snapshots of the form, refreshed on each click; they stay null until
     * getDataFromTextFields first runs, so validate must not run before it.
     */
    private String businessName,businessType,timing,mobileNumber,phone,fax,email,website,address;
    /**
     * Payload built by validate; after a failed check it holds partial text, which is never sent
     * because only a true result leads to nextActivity.
     */
    private String dataToSend="";
    @Override
    protected int getLayoutResource() {
        return R.layout.category_business_profile;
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
     * Reading comes first because validate works only on the copied strings, not on the EditTexts.
     */
    public void onGenerateClick(View view){
       getDataFromTextFields();
        if (validate()){
            nextActivity(dataToSend);
        }
    }

    /**
     * Appends one 'Label : value' block per field, each followed by a blank line except the
     * closing address line. Business name, a mobile of at least 10 characters and the address are
     * required. Type, timing, fax and a phone of 9 or more characters are added only when present,
     * so an 8-character phone is left out without a message. Email and website are optional, but
     * once filled they must pass the Utils checks or the whole build fails.
     */
    private boolean validate(){
        // Reset so a second click does not append onto text left from an earlier attempt.
        dataToSend="";
        if (businessName.length()>0){
            dataToSend=dataToSend+"Business : "+businessName+"\n\n";
            if (businessType.length()>0){
                dataToSend=dataToSend+"Type : "+businessType+"\n\n";
            }
            if (timing.length()>0){
                dataToSend=dataToSend+"Timing : "+timing+"\n\n";
            }
            // The test counts characters, not digits: '12345 6789' is 10 characters after trimming
            // and is accepted.
            if (mobileNumber.length()>=10){
                dataToSend=dataToSend+"Mobile : "+mobileNumber+"\n\n";
            }
            else {
                Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_LONG).show();
                mEditTextMobile.requestFocus();
                return false;
            }

            if (phone.length()>8){
                dataToSend=dataToSend+"Phone : "+phone+"\n\n";
            }
            if (fax.length()>0){
                dataToSend=dataToSend+"Fax : "+fax+"\n\n";
            }
            if (email.length()>0){
                if (Utils.isValidEmail(email)){
                    dataToSend=dataToSend+"Email : "+email+"\n\n";
                }
                else {
                    Toast.makeText(this, "Please enter valid email id", Toast.LENGTH_LONG).show();
                    mEditTextEmail.requestFocus();
                    return false;
                }
            }
            if (website.length()>0){
                if (Utils.isValidUrl(website)){
                    dataToSend=dataToSend+"Website : "+website+"\n\n";
                }
                else {
                    Toast.makeText(this, "Please enter valid website address", Toast.LENGTH_LONG).show();
                    mEditTextWebsite.requestFocus();
                    return false;
                }
            }
            if (address.length()>0){
                dataToSend=dataToSend+"Address : "+address+"\n";
            }else {
                Toast.makeText(this, "Please enter business address", Toast.LENGTH_LONG).show();
                mEditTextAddress.requestFocus();
                return false;
            }


        }else {
            Toast.makeText(this, "Please enter business name", Toast.LENGTH_LONG).show();
            mEditTextBusinessName.requestFocus();
            return false;
        }

        return true;
    }
    /**
     * finish takes this form off the back stack, so going back from the encoder skips it.
     */
    private void nextActivity(String data){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",data);
        startActivity(intent);
        finish();
    }
    private void init(){
        mEditTextBusinessName=findViewById(R.id.etBusinessName);
        mEditTextBusinessType=findViewById(R.id.etBusinessType);
        mEditTextTiming=findViewById(R.id.etTiming);
        mEditTextMobile=findViewById(R.id.etMobile);
        mEditTextPhone=findViewById(R.id.etPhoneNumber);
        mEditTextFax=findViewById(R.id.etFax);
        mEditTextEmail=findViewById(R.id.etEmail);
        mEditTextWebsite=findViewById(R.id.etWebsite);
        mEditTextAddress=findViewById(R.id.etAddress);
    }
    private void getDataFromTextFields(){
        businessName=mEditTextBusinessName.getText().toString().trim();
        businessType=mEditTextBusinessType.getText().toString().trim();
        timing=mEditTextTiming.getText().toString().trim();
        mobileNumber=mEditTextMobile.getText().toString().trim();
        phone=mEditTextPhone.getText().toString().trim();
        fax=mEditTextFax.getText().toString().trim();
        email=mEditTextEmail.getText().toString().trim();
        website=mEditTextWebsite.getText().toString().trim();
        address=mEditTextAddress.getText().toString().trim();
    }

    /**
     * The action bar home button acts like the back key and is consumed here; other items fall
     * through to the superclass.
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
