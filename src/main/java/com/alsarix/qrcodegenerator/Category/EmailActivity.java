/*
 * Builds an email payload in MATMSG form from an address, an optional subject and a body, and
 * passes it to EncodeActivity as TEXT_TYPE. Clicking generate snapshots the trimmed fields.
 * validate then assembles dataToSend and stops at the first failure, with a toast and focus on
 * that field. Only success opens the encoder and finishes this screen.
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

public class EmailActivity extends BaseActivity {

    private EditText mEditTextEmailId,mEditTextSubject,mEditTextMailDetail;
    /**
     * Trimmed copies taken on each click and null until the first snapshot, so validate depends on
     * running after getDataFromTextFields.
     */
    private String emailId,subject,mailDetail;
    private String dataToSend="";
    @Override
    protected int getLayoutResource() {
        return R.layout.category_email;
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
        getDataFromTextFields();
        if (validate()){
            nextActivity(dataToSend);
        }
    }

    private boolean validate(){
        // Reset so a repeated click does not append to an earlier attempt.
        dataToSend="";
        if(Utils.isValidEmail(emailId)){
            dataToSend=dataToSend+"MATMSG:TO: "+emailId+";";
            if (subject.length()>0){
                dataToSend=dataToSend+"SUB:"+subject+";";
            }
            if (mailDetail.length()>1){
                dataToSend=dataToSend+"BODY:"+mailDetail+";;";
            }else {
                Toast.makeText(this, "Please enter email detail", Toast.LENGTH_LONG).show();
                mEditTextMailDetail.requestFocus();
                return false;
            }
        }else {
            Toast.makeText(this, "Please enter valid email id", Toast.LENGTH_LONG).show();
            mEditTextEmailId.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * finish keeps the form off the back stack once the encoder is opened.
     */
    private void nextActivity(String data){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",data);
        startActivity(intent);
        finish();
    }
    private void init(){
        mEditTextEmailId=findViewById(R.id.etEmail);
        mEditTextSubject=findViewById(R.id.etSubject);
        mEditTextMailDetail=findViewById(R.id.etMailDetail);
    }

    private void getDataFromTextFields(){
        emailId=mEditTextEmailId.getText().toString().trim();
        subject=mEditTextSubject.getText().toString().trim();
        mailDetail=mEditTextMailDetail.getText().toString().trim();
    }
    /**
     * Home acts as back and is consumed here; other items reach the superclass.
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
