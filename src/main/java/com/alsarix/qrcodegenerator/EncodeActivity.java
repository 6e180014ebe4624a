/*
 * Reads the "TYPE" and "DATA_TO_ENCODE" extras, builds a QR bitmap sized to three quarters of the
 * display's shorter side, shows it and at once saves it as an image file in FOLDER_NAME under
 * external storage. The bitmap field links these steps: encodeToBarcode sets it, the share button
 * sends it, and the rename dialog saves it again under a chosen or timestamp name. Encoding and
 * saving both run inside onCreate, after the views and extras are ready. The text link opens
 * GetHistoryList and closes this screen.
 */
package com.alsarix.qrcodegenerator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EncodeActivity extends BaseActivity implements View.OnClickListener {

    private String LOG_TAG = "GenerateQRCode";
    private EditText qrInput;
    /**
     * Replaced in onCreate by the "TYPE" extra, which is null when the intent has no such extra.
     */
    private String type = "";
    private String dataToEncode;
    private TextView textView;
    private Dialog dialog;
    /**
     * Set only by encodeToBarcode; if encoding throws it stays null and the share button passes
     * null on.
     */
    private Bitmap bitmap = null;
    private TextView mGoToHistoryTextView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_encoder;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarIcon(R.mipmap.ic_back);
        setActionBarTitle("QR-Code Image");

        Button shareButton = findViewById(R.id.buttonShare);
        Button exitButton = findViewById(R.id.buttonExit);
        mGoToHistoryTextView = findViewById(R.id.history_redirect);
        type = getIntent().getStringExtra("TYPE");
        dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");

        AdmobAd.showBannerAds(EncodeActivity.this, findViewById(R.id.adView));


        //init elements
        qrInput = findViewById(R.id.qrInput);
        textView = findViewById(R.id.textView);
        textView.setVisibility(View.GONE);

        //Set event listener
        shareButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        mGoToHistoryTextView.setOnClickListener(this);

        // Called last because it reads the extras taken above and the image view found by id.
        encodeToBarcode();



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonShare:
                GeneralHelpers.shareImage(this, bitmap, 111);
                break;
            case R.id.buttonExit:
                finish();
                onBackPressed();
                break;
            case R.id.history_redirect:
                startActivity(new Intent(this, GetHistoryList.class));
                // Finishing here removes this screen from the back stack, so leaving history does
                // not return to it.
                finish();
                break;
        }
    }

    /**
     * Writes the bitmap into FOLDER_NAME under the external storage root and returns that folder's
     * absolute path, not the file's. With no name, the file is IMAGE_NAME plus epoch seconds: at
     * 1234567 ms it is "barcode1234_.jpg"; a non-null fileName gives fileName + "_.jpg". Two saves
     * in the same second get the same name, and FileOutputStream replaces the earlier file.
     * Failures show a message and are not rethrown.
     */
    private String saveToInternalStorage(Bitmap bitmapImage, String fileName) {
        FileOutputStream fos = null;
        String dirPath = Environment.getExternalStorageDirectory() + "/" + Constants.FOLDER_NAME + "/";
        File dir = new File(dirPath);
        long uniqueId = System.currentTimeMillis() / 1000;
        String fullFileName = Constants.IMAGE_NAME + uniqueId + "_.jpg";
        if (fileName != null)
            fullFileName = fileName + "_.jpg";

        // Creates the folder and any missing parents before the stream opens; an existing folder
        // is left as is.
        dir.mkdirs();
        try {
            String filePath = dirPath + fullFileName;
            fos = new FileOutputStream(filePath);
            // PNG is lossless, so Android ignores the quality argument of 0.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 0, fos);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showMessage(this, "Could not save the QR code");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * Sizes the code from the default display: on 1080 x 1920 the shorter side is 1080 and the
     * code is 1080 * 3 / 4 = 810 pixels.
     */
    private void encodeToBarcode() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;
        QRCodeGenerator qrcodeEncoder = new QRCodeGenerator(dataToEncode, null, type, BarcodeFormat.QR_CODE.toString(), smallerDimension);
        try {
            bitmap = qrcodeEncoder.encodeAsBitmap();
            ImageView imageView = findViewById(R.id.imageView1);
            imageView.setImageBitmap(bitmap);
            // Each successful encode writes a new file, so every visit to this screen adds an
            // entry to the history folder.
            saveToInternalStorage(bitmap, null);
        } catch (WriterException e) {
            e.printStackTrace();
            // On failure the image view is not updated and nothing is saved.
            Utils.showMessage(this, "Could not make a QR code of this data");
        }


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

    /**
     * Shows a dialog that back or an outside tap cannot close, about 91% of the visible frame wide
     * (1000 px gives 909). Skip saves with the timestamp name; Rename saves with the typed name
     * and closes, while an empty name keeps the dialog open and shows a toast.
     */
    private void showRenameDialog() {

        dialog = new Dialog(this);
        final EditText mNameEditText;
        dialog.setCancelable(false);
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_up_rename, null);
        layout.setMinimumWidth((int) (displayRectangle.width() / 1.1));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

        mNameEditText = dialog.findViewById(R.id.renameTextView);
        Button btnCancel = dialog.findViewById(R.id.btnSkip);
        Button btnConfirm = dialog.findViewById(R.id.btnRename);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                saveToInternalStorage(bitmap, null);

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mNameEditText.getText().toString();
                if (!name.isEmpty()) {
                    saveToInternalStorage(bitmap, name);
                    dialog.cancel();
                } else {
                    Toast.makeText(getBaseContext(), "Please enter file name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
