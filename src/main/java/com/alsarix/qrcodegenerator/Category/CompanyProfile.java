/*
 * Turns a company form into labelled plain text and passes it to EncodeActivity as TEXT_TYPE. The
 * generate handler snapshots the trimmed fields. validateData then assembles dataToSend in a fixed
 * order and stops at the first failure, with a toast and focus on that field. Only a full pass
 * starts the encoder and closes this screen.
 */
package com.alsarix.qrcodegenerator.Category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class CompanyProfile extends BaseActivity {

    private EditText mEditTextCompanyName,mEditTextServiceType,mEditTextMobile,
            mEditTextPhone,mEditTextFax,mEditTextEmail,mEditTextWebsite,mEditTextAddress;

    /**
     * Filled by getDataFromTextFields on each click and null before the first one.
     */
    private String companyName,serviceType,mobileNumber,phone,fax,email,website,address;
    private String dataToSend="";

    @Override
    protected int getLayoutResource() {
        return R.layout.category_company_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        setActionBarTitle(""+getIntent().getStringExtra(Constants.TITLE_INTENT));

        Log.e("Profile","onCreate");
        init();

        AdView mAdView = findViewById(R.id.adView);
        AdmobAd.showBannerAds(this,mAdView);
    }

    /**
     * Snapshot first: validateData reads only the string fields, never the EditTexts.
     */
    public void onGenerateClick(View view){
        getDataFromTextFields();
 if (validateData()){
     nextActivity(dataToSend);
 }
    }
    /**
     * Company name and address are required, and email and website go through the Utils checks
     * only when non-empty. Unlike the business form, a mobile shorter than 10 characters is not
     * rejected; it is simply left out. Empty services, an empty fax and a phone of 8 or fewer
     * characters are dropped the same way. For example, mobile '98765' and phone '1234567' both
     * vanish from the output without a message.
     */
    private boolean validateData(){
        // Cleared first so repeated clicks rebuild the text instead of appending to it.
        dataToSend="";
        if (companyName.length()>0){
            dataToSend=dataToSend+"Company Name : "+companyName+"\n\n";
            if (serviceType.length()>0){
                dataToSend=dataToSend+"Services : "+serviceType+"\n\n";
            }
            if (mobileNumber.length()>=10){
                dataToSend=dataToSend+"Mobile : "+mobileNumber+"\n\n";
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
            // The address closes the text with one newline rather than a blank line.
            if (address.length()>0){
                dataToSend=dataToSend+"Address : "+address+"\n";
            }else {
                Toast.makeText(this, "Please enter valid address", Toast.LENGTH_LONG).show();
                mEditTextAddress.requestFocus();
                return false;
            }


        }else{
            Toast.makeText(this, "Please enter company name", Toast.LENGTH_LONG).show();
            mEditTextCompanyName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The encoder receives the text under DATA_TO_ENCODE; finish keeps this form off the back
     * stack.
     */
    private void nextActivity(String data){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",data);
        startActivity(intent);
        finish();
    }
    private void init(){
        mEditTextServiceType=findViewById(R.id.etServiceType);
        mEditTextCompanyName=findViewById(R.id.etCompanyName);
        mEditTextMobile=findViewById(R.id.etMobile);
        mEditTextPhone=findViewById(R.id.etPhoneNumber);
        mEditTextFax=findViewById(R.id.etFax);
        mEditTextEmail=findViewById(R.id.etEmail);
        mEditTextWebsite=findViewById(R.id.etWebsite);
        mEditTextAddress=findViewById(R.id.etAddress);
    }
    private void getDataFromTextFields(){
        serviceType=mEditTextServiceType.getText().toString().trim();
        companyName=mEditTextCompanyName.getText().toString().trim();
        mobileNumber=mEditTextMobile.getText().toString().trim();
        phone=mEditTextPhone.getText().toString().trim();
        fax=mEditTextFax.getText().toString().trim();
        email=mEditTextEmail.getText().toString().trim();
        website=mEditTextWebsite.getText().toString().trim();
        address=mEditTextAddress.getText().toString().trim();
    }


    /**
     * Home in the action bar acts as back and is consumed; anything else goes to the superclass.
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
