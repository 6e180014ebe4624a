/*
 * Composes an SMSTO payload from a phone number and a message and hands it to EncodeActivity as
 * TEXT_TYPE. Generate copies the trimmed fields, and validate builds dataToSend, stopping at the
 * first failing rule with focus and a toast. Only a full pass starts the encoder and closes this
 * screen.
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

public class MessageActivity extends BaseActivity {

    private EditText mEditTextMessage,mEditTextMobileNumber;

    /**
     * Snapshots from the last click; null until getDataFromTextFields has run.
     */
    private String message,mobileNumber;
    private String dataToSend="";
    @Override
    protected int getLayoutResource() {
        return R.layout.category_message;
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
            startNextActivity();

        }
    }
    /**
     * Reads the shared dataToSend field rather than taking a parameter, so it relies on validate
     * having just filled it.
     */
    private void startNextActivity(){
        Intent intent=new Intent(this,EncodeActivity.class);
        intent.putExtra("TYPE","TEXT_TYPE");
        intent.putExtra("DATA_TO_ENCODE",dataToSend);
        startActivity(intent);
        finish();
    }
    /**
     * Both fields are required: the number needs at least 10 characters and the message must be
     * non-empty. For number 9876543210 and message Hi, the payload is 'SMSTO:9876543210:Hi'. The
     * number is checked first, so with both fields empty the number field gets focus.
     */
    private boolean validate(){
        dataToSend="";
        if (mobileNumber.length()>=10){
            dataToSend=dataToSend+"SMSTO:"+mobileNumber;
            if (message.length()>0){
                dataToSend=dataToSend+":"+message;
            }else {
                mEditTextMessage.requestFocus();
                Toast.makeText(this, "Please enter message", Toast.LENGTH_LONG).show();
                return false;
            }

        }else {
            mEditTextMobileNumber.requestFocus();
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
    private void init(){
        mEditTextMessage=findViewById(R.id.etMessage);
        mEditTextMobileNumber=findViewById(R.id.etNumber);
    }
    private void getDataFromTextFields(){
        message=mEditTextMessage.getText().toString().trim();
        mobileNumber=mEditTextMobileNumber.getText().toString().trim();
    }

    /**
     * Home acts as back and is consumed; other items reach the superclass.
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
