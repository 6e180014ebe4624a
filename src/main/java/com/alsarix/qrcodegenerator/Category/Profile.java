/*
 * Turns a personal profile form into labelled plain text for EncodeActivity as TEXT_TYPE. Clicking
 * generate snapshots the trimmed fields. validate then rebuilds dataToSend and returns at the
 * first failing rule, with a toast and focus on that field. Only on success is the encoder started
 * and this screen finished.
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

public class Profile extends BaseActivity {
    private EditText mEditTextName,mEditTextJobTitle,mEditTextMobile,mEditTextPhone,
            mEditTextEmail,mEditTextWebsite,mEditTextAddress;
/**
 * Trimmed copies of the form from the latest click; null before the first.
 */
private String name,jobTitle,mobileNumber,phone,email,website,address;
    private String dataToSend="";

    @Override
    protected int getLayoutResource() {
        return R.layout.category_profile;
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
     * The snapshot must come before validate, which reads only the string fields; the intent is
     * built inline here rather than in a helper.
     */
    public void onGenerateClick(View view){
        getDataFromTextFields();
        if (validate()){
            Intent intent=new Intent(this,EncodeActivity.class);
            intent.putExtra("TYPE","TEXT_TYPE");
            intent.putExtra("DATA_TO_ENCODE",dataToSend);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Name, a mobile of at least 10 characters and the address are required. A phone is added only
     * at 9 or more characters; shorter ones are dropped without notice. Email and website, when
     * filled, must pass the Utils checks. Example: name Ann, mobile 9876543210 and address Main St
     * give 'Name : Ann', 'Mobile : 9876543210' and 'Address : Main St', each block separated by a
     * blank line.
     */
    private boolean validate(){
        // Cleared first so a repeated click starts from an empty payload.
        dataToSend="";
        // Job title is appended before the name check, so it heads the text when present; if the
        // name check then fails, the method returns false and this partial text is not sent.
        if (jobTitle.length()>0){
            dataToSend=dataToSend+"Job Title : "+jobTitle+"\n\n";
        }
        if (name.length()>0){
            dataToSend=dataToSend+"Name : "+name+"\n\n";
            if (mobileNumber.length()>=10){
           dataToSend=dataToSend+"Mobile : "+mobileNumber+"\n\n";
            }else {
                Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                mEditTextMobile.requestFocus();
                return false;
            }
            if (phone.length()>8){
                dataToSend=dataToSend+"Phone : "+phone+"\n\n";
            }
            if (email.length()>0){
                if (Utils.isValidEmail(email)){
                    dataToSend=dataToSend+"Email : "+email+"\n\n";
                }else {
                    Toast.makeText(this, "Please enter valid email id", Toast.LENGTH_LONG).show();
                    mEditTextEmail.requestFocus();
                    return false;
                }

            }
            if (website.length()>0){
                if (Utils.isValidUrl(website)){
                    dataToSend=dataToSend+"Website : "+website+"\n\n";
                }else {
                    Toast.makeText(this, "Please enter valid website address", Toast.LENGTH_LONG).show();
                    mEditTextWebsite.requestFocus();
                    return false;
                }
            }
            if (address.length()>0){
                dataToSend=dataToSend+"Address : "+address+"\n";
            }else {
                Toast.makeText(this, "Please enter address", Toast.LENGTH_LONG).show();
                mEditTextAddress.requestFocus();
                return false;
            }
        }else {
            Toast.makeText(this, "Please enter name", Toast.LENGTH_LONG).show();
            mEditTextName.requestFocus();
            return false;
        }
        return true;
    }
    private void init(){
        //EditText
        mEditTextName=findViewById(R.id.etName);
        mEditTextJobTitle=findViewById(R.id.etJobTitle);
        mEditTextMobile=findViewById(R.id.etMobile);
        mEditTextPhone=findViewById(R.id.etPhoneNumber);
        mEditTextEmail=findViewById(R.id.etEmail);
        mEditTextWebsite=findViewById(R.id.etWebsite);
        mEditTextAddress=findViewById(R.id.etAddress);
    }
    private void getDataFromTextFields(){
        name=mEditTextName.getText().toString().trim();
        jobTitle=mEditTextJobTitle.getText().toString().trim();
        mobileNumber=mEditTextMobile.getText().toString().trim();
        phone=mEditTextPhone.getText().toString().trim();
        email=mEditTextEmail.getText().toString().trim();
        website=mEditTextWebsite.getText().toString().trim();
        address=mEditTextAddress.getText().toString().trim();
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
