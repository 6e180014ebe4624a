/*
 * Runs the home screen of a QR tool: a navigation drawer, a list of category buttons that open
 * code-generator screens, and two ways to read a code. A camera scan result goes straight to
 * QRCodeDecoder. A gallery image goes through the picker, then the cropper, and is previewed in
 * place; the Read button then decodes the stored bitmap and opens QRCodeDecoder. onActivityResult
 * routes every returned result by request code, and showDefault undoes the preview layout. The
 * exit dialog and its banner are built once in init, and onBackPressed depends on them, so init
 * must run during onCreate before any back press.
 */
package com.alsarix.qrcodegenerator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarix.qrcodegenerator.AdHelper.AdmobAd;
import com.alsarix.qrcodegenerator.Category.BusinessProfile;
import com.alsarix.qrcodegenerator.Category.CompanyProfile;
import com.alsarix.qrcodegenerator.Category.Contact;
import com.alsarix.qrcodegenerator.Category.EmailActivity;
import com.alsarix.qrcodegenerator.Category.MessageActivity;
import com.alsarix.qrcodegenerator.Category.Profile;
import com.alsarix.qrcodegenerator.Category.TextActivity;
import com.alsarix.qrcodegenerator.Category.WebsiteActivity;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.zxing.integration.android.IntentIntegrator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set only by a successful crop result and read by onReadClick. It stays null until the first
     * crop, and showDefault does not clear it.
     */
    private Bitmap bitmap;
    /**
     * Single-recipient array filled in init and passed to composeEmail by both drawer mail
     * entries.
     */
    private String[] mails = new String[1];
    private LinearLayout layoutBarcodeImage;
    private LinearLayout layoutCategoryList;
    private ImageView mBarcodeImageView;
    private Button mReadButton;
    /**
     * dialog is the exit confirmation built once by onBackCall. rate_your_exp_dialog is rebuilt
     * each time rateUsPopup runs.
     */
    private Dialog dialog, rate_your_exp_dialog;
    /**
     * Request code that onActivityResult matches to recognise the gallery picker's result.
     */
    int REQUEST_GALLERY_IMAGE_1 = 5555;
    private Point screen;
    /**
     * Banner inside the exit dialog, assigned in onBackCall; onBackPressed reloads it each time
     * the dialog opens.
     */
    private AdView adView2;
    /**
     * adRequest feeds the exit-dialog banner and is replaced with a fresh request when the user
     * taps No.
     */
    private AdRequest adRequest, adRequestFront;
    private Button mUploadButton, mButtonScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adRequestFront = new AdRequest.Builder().build();
        adRequest = new AdRequest.Builder().build();
        // init must come first: it builds the exit dialog and sets adView2, which onBackPressed
        // uses.
        init();
        setDrawer(toolbar);

        // Asks for a rating only if the user has not reviewed and the login count is an exact
        // multiple of the interval. With an interval of 5, counts 0, 5 and 10 pass and 7 does not;
        // a count of 0 always passes.
        if (!GeneralHelpers.getReviewed(this) &&
                GeneralHelpers.getIntegerPreference(this, GeneralHelpers.CONSTANT_LOGIN_COUNT)
                        % GeneralHelpers.REVIEW_POPUP_INTERVAL_COUNT == 0) {
            // The shown flag is saved before the popup opens, so once it is true this branch is
            // skipped on later launches; nothing in this class clears it.
            if (!GeneralHelpers.getBooleanPreference(this, GeneralHelpers.CONSTANT_IS_RATE_NOW_SHOWED)) {
                GeneralHelpers.saveBooleanPreference(this, GeneralHelpers.CONSTANT_IS_RATE_NOW_SHOWED, true);
                rateUsPopup();
            }
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void init() {
        layoutBarcodeImage = findViewById(R.id.layoutBarcodeImageView);
        layoutCategoryList = findViewById(R.id.layoutCategory);
        mBarcodeImageView = findViewById(R.id.imageVewBarcode);
        mReadButton = findViewById(R.id.buttonRead);
        mUploadButton = findViewById(R.id.buttonUpload);
        mButtonScan = findViewById(R.id.buttonScan);
        // The image preview stays hidden until a crop result arrives, and showDefault hides it
        // again.
        layoutBarcodeImage.setVisibility(View.GONE);
        screen = getDisplaySize(this);
        // Builds the exit dialog now, while the activity's window exists, so it is ready for the
        // first back press.
        onBackCall();
        mails[0] = "feedback@contact.example";
        FirebaseApp.initializeApp(this);
        changeDrawerTextName();
    }

    private void changeDrawerTextName() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        View navigationHeaderView = navigationView.getHeaderView(0);

        TextView textViewDrawerHeader = navigationHeaderView.findViewById(R.id.textView);
        TextView textViewVersion = navigationHeaderView.findViewById(R.id.currentVersion);
        // getDisplayCountry gives the country name in the default locale's language, so the
        // "India" match depends on both the region and the display language.
        String country = getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
        if (country.equals("India")) {
            textViewDrawerHeader.setText("Made In India");
        } else {
            textViewDrawerHeader.setText("Scan The World");
        }
        // If package info cannot be read, the header shows a fallback text instead of crashing.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textViewVersion.setText("Version : " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
            textViewVersion.setText("Version not available");
        }
    }


    private void setDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation button into the drawer opener. syncState makes
        // the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            shareUs();
        } else if (id == R.id.nav_send) {
            GeneralHelpers.composeEmail(this, mails, "Help");
        }
        if (id == R.id.nav_rate_us) {
            rateUs();
        }

        if (id == R.id.nav_send_feedback) {
            GeneralHelpers.composeEmail(this, mails, "Feedback For QRCode Generator & Scanner");
        }
        if (id == R.id.nav_history) {
            Intent intent = new Intent(this, GetHistoryList.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            adView2.loadAd(adRequest);
            dialog.show();
        }
    }

    private void shareUs() {
        // The store link is built from this app's own package name, so it follows whatever package
        // is installed.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download QRCOde Generator & Scanner From : \n" + link);
        // Wrapping the intent in a chooser makes the user pick the target app each time.
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void rateUs() {
        // Checks connectivity first; when offline, only a toast is shown and no link is opened.
        if (GeneralHelpers.isOnlineWithoutPopup(this))
            GeneralHelpers.redirectToLink(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
        else
            GeneralHelpers.showToast(this, getResources().getString(R.string.no_internet_connection_available));
    }

    private void redirectToMoreApps() {
        if (GeneralHelpers.isOnlineWithoutPopup(this))
            GeneralHelpers.redirectToLink(this, "https://play.google.com/store/apps/developer?id=Sample+Developer");
        else
            GeneralHelpers.showToast(this, getResources().getString(R.string.no_internet_connection_available));
    }

    @Override
    protected void onResume() {
        // A new front request object is built on every resume.
        adRequestFront = new AdRequest.Builder().build();
        super.onResume();

    }

    private void rateUsPopup() {
        // The dialog is not cancelable, so back presses and outside taps cannot close it; only its
        // buttons do.
        rate_your_exp_dialog = new Dialog(this);
        rate_your_exp_dialog.setCancelable(false);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_up_rate_us_ask, null);

        // Width is the visible frame divided by 1.1, truncated by the int cast. For example, a
        // 1080 px frame gives 981.8, which becomes 981.
        int minimumWidth = (int) (displayRectangle.width() / 1.1);
        view.setMinimumWidth(minimumWidth);

        // The no-title feature has to be requested before setContentView, or the platform rejects
        // the request.
        rate_your_exp_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rate_your_exp_dialog.setContentView(view);
        Button dontAskButton = rate_your_exp_dialog.findViewById(R.id.dontAskButton);
        Button yesButton = rate_your_exp_dialog.findViewById(R.id.yesButton);
        Button noButton = rate_your_exp_dialog.findViewById(R.id.noButton);
        RatingBar ratingBar = rate_your_exp_dialog.findViewById(R.id.ratingBar);
        // Yes and a tap on the rating bar both go to setRateEnabled. No only closes the dialog and
        // leaves the reviewed flag unset.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRateEnabled();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate_your_exp_dialog.cancel();
            }
        });
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRateEnabled();
            }
        });
        // Marks the user as reviewed, which makes the onCreate check fail on later launches, then
        // closes the popup.
        dontAskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralHelpers.showToast(MainActivity.this, "We will never ask again.");
                GeneralHelpers.setReviewed(MainActivity.this, true);
                rate_your_exp_dialog.cancel();
            }
        });
        rate_your_exp_dialog.show();
    }

    /**
     * When online, it marks the user as reviewed before opening the store page, then closes the
     * popup. When offline, the popup stays open and the flag stays unset, so the user can retry.
     */
    private void setRateEnabled() {
        if (GeneralHelpers.isOnlineWithoutPopup(this)) {
            GeneralHelpers.setReviewed(this, true);
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(viewIntent);
            rate_your_exp_dialog.cancel();
        } else
            GeneralHelpers.showToast(this, getResources().getString(R.string.no_internet_connection_available));
    }

    /**
     * Each category handler starts its generator activity with a TITLE_INTENT extra that names the
     * category. That extra is the only thing the target screen receives from here.
     */
    public void onProfileClick(View view) {
        Intent intent = new Intent(this, Profile.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.PROFILE_INTENT);
        startActivity(intent);
    }

    public void onBusinessProfileClick(View view) {
        Intent intent = new Intent(this, BusinessProfile.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.BUSINESS_INTENT);
        startActivity(intent);

    }

    public void onContactClick(View view) {
        Intent intent = new Intent(this, Contact.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.CONTACT_INTENT);
        startActivity(intent);
    }

    public void onMessageClick(View view) {
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.MESSAGE_INTENT);
        startActivity(intent);

    }

    public void onRandomTextClick(View view) {
        Intent intent = new Intent(this, TextActivity.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.TEXT_INTENT);
        startActivity(intent);
    }

    public void onEmailClick(View view) {
        Intent intent = new Intent(this, EmailActivity.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.MAIL_INTENT);
        startActivity(intent);

    }

    public void onWebsiteClick(View view) {
        Intent intent = new Intent(this, WebsiteActivity.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.WEBSITE_INTENT);
        startActivity(intent);
    }

    public void onCompanyProfileClick(View view) {
        Intent intent = new Intent(this, CompanyProfile.class);
        intent.putExtra(Constants.TITLE_INTENT, Constants.COMPANY_INTENT);
        startActivity(intent);
    }

    /**
     * Unlike rateUs, this opens the store page without checking connectivity first.
     */
    public void onRateUsClick(View view) {
        Intent openUrl = new Intent(Intent.ACTION_VIEW);
        openUrl.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(openUrl);
    }

    /**
     * Shows an interstitial, then opens an image picker. The picked image comes back to
     * onActivityResult under REQUEST_GALLERY_IMAGE_1, which hands it to the cropper.
     */
    public void onUploadClick(View view) {
        AdmobAd.showInterstitial(this);
        String directoryPath = Environment.getExternalStorageDirectory() + "/QR_CODE_AV/";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(Uri.fromFile(new File(directoryPath)), "image/*");
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY_IMAGE_1);


    }

    /**
     * Decodes the cropped bitmap with Utils.decodeBitmap. A blank result resets the home layout
     * and shows a toast. Otherwise the text is passed to QRCodeDecoder as TEXT_DATA, and the home
     * layout is reset 200 ms after that screen is started.
     */
    public void onReadClick(View view) {
        String decodedString = Utils.decodeBitmap(this, bitmap);
        if (decodedString.trim().isEmpty()) {
            showDefault();
            Toast.makeText(this, "Sorry!! not able to read this bar code", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, QRCodeDecoder.class);
            intent.putExtra("TEXT_DATA", decodedString);
            startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDefault();
                }
            }, 200);
        }
    }

    public void onScanClick(View view) {
        scanCall();
    }

    /**
     * Loads an interstitial, then starts a camera scan that accepts every code type, using camera
     * id 0. The result returns with IntentIntegrator.REQUEST_CODE.
     */
    private void scanCall() {
        AdmobAd.loadInterstitial(this);
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        scanIntegrator.setPrompt("Place a barcode or qrcode to scan");
        scanIntegrator.setCameraId(0);
        scanIntegrator.initiateScan();
    }

    /**
     * Returns the screen size in pixels from the display metrics, as width by height.
     */
    private static Point getDisplaySize(final Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 111) {
            AdmobAd.showInterstitial(this);
        } else if (requestCode == 112) {
            AdmobAd.showInterstitial(this);
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intentDecode = new Intent(this, QRCodeDecoder.class);
                intentDecode.putExtra("TEXT_DATA", intent.getStringExtra("SCAN_RESULT"));
                startActivity(intentDecode);
            }
        }
        // Step one: a picked image URI is handed to the cropper, with guidelines on. Its result
        // comes back here under CropImage's request code.
        if (requestCode == REQUEST_GALLERY_IMAGE_1) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    CropImage.activity(intent.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
            }
        }
        // Step two: loads the cropped image into the bitmap field. A cancelled or empty crop also
        // shows the error toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK && intent != null) {
                try {
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    Uri selectedImage = result.getUri();
                    // Loading the bitmap from the content resolver can throw. Any exception is
                    // caught below and reported with a toast, and the layout stays unchanged.
                    bitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), selectedImage);
                    if (bitmap != null) {
                        // Switches to preview mode: the image and Read button are shown, while the
                        // category list, Upload and Scan buttons are hidden. showDefault reverses
                        // each of these changes.
                        mBarcodeImageView.setImageBitmap(bitmap);
                        layoutBarcodeImage.setVisibility(View.VISIBLE);
                        layoutCategoryList.setVisibility(View.GONE);
                        mReadButton.setVisibility(View.VISIBLE);
                        mUploadButton.setVisibility(View.GONE);
                        mButtonScan.setVisibility(View.GONE);
                        findViewById(R.id.buttonBackground).setBackgroundColor(getResources().getColor(R.color.color_white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Internal error occurred Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Internal error occurred Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the exit dialog once, at its full width rule, and assigns adView2. The banner is
     * loaded here only if the device is online at build time. Offline, the thank-you image is
     * shown and the ad view is hidden, and it stays hidden on later back presses.
     */
    private void onBackCall() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_up_back_click, null);

        int minimumWidth = (int) (displayRectangle.width() / 1.1);
        view.setMinimumWidth(minimumWidth);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnExit = dialog.findViewById(R.id.btnExit);
        TextView rateUs = dialog.findViewById(R.id.imageViewRateUs);
        ImageView ivIcon = dialog.findViewById(R.id.ivIcon);
        TextView tvAppName = dialog.findViewById(R.id.tvAppName);
        LinearLayout layoutCustomAdd = dialog.findViewById(R.id.layoutCustomAdd);

        ImageView imageViewThankYou = dialog.findViewById(R.id.ivThankYou);
        imageViewThankYou.setVisibility(View.GONE);
        layoutCustomAdd.setVisibility(View.GONE);

        adView2 = dialog.findViewById(R.id.adView1);
        if (GeneralHelpers.isOnlineWithoutPopup(this)) {
            imageViewThankYou.setVisibility(View.GONE);
            adView2.loadAd(adRequest);
        } else {
            imageViewThankYou.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.GONE);
        }
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing with No prepares a new ad request for the next time the dialog opens.
                adRequest = new AdRequest.Builder().build();
                dialog.cancel();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before finish() so it is closed before the activity goes
                // away.
                dialog.cancel();
                finish();
            }
        });
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same online check as rateUs: offline shows a toast, and the dialog stays open.
                if (GeneralHelpers.isOnlineWithoutPopup(MainActivity.this))
                    GeneralHelpers.redirectToLink(MainActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                else
                    GeneralHelpers.showToast(MainActivity.this, getResources().getString(R.string.no_internet_connection_available));
            }
        });
    }

    /**
     * Restores the home layout after a read attempt. It clears the displayed image but keeps the
     * bitmap field, so onReadClick would still decode the last crop.
     */
    private void showDefault() {
        findViewById(R.id.buttonBackground).setBackgroundColor(getResources().getColor(R.color.colorCardViewBackground));
        mBarcodeImageView.setImageBitmap(null);
        layoutBarcodeImage.setVisibility(View.GONE);
        layoutCategoryList.setVisibility(View.VISIBLE);
        mReadButton.setVisibility(View.GONE);
        mUploadButton.setVisibility(View.VISIBLE);
        mButtonScan.setVisibility(View.VISIBLE);
    }
}
