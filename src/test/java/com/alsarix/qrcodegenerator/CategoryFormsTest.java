/*
 * Robolectric tests that drive each category form end to end. A test starts MainActivity, calls
 * one of its home-screen click methods by name through reflection, builds the form from the intent
 * that click started, types into the fields and calls onGenerateClick. Passing cases check the
 * encoder intent's DATA_TO_ENCODE payload and that the form finished. Refused cases check the
 * toast text, focus on the failing field, that nothing was started and that the form stays open.
 * The expected strings fix each form's payload format, such as CALLTO, SMSTO and MATMSG.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each form opened from the home screen, filled in, then Generate.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFormsTest {

    /** Opens the form as the home screen does, fills the fields (id, text, ...) and presses Generate. */
    private static Activity fillAndGenerate(String homeClick, Object... fields) throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reflection lets one helper serve every home button; the View argument is passed as null,
        // so the click methods must not read it.
        MainActivity.class.getMethod(homeClick, View.class).invoke(main, (Object) null);
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // read only once.
        Intent open = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> form = (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        // Building the form with the same intent hands it the extras, including the title, just as
        // a real start would.
        Activity activity = Robolectric.buildActivity(form, open).setup().get();
        // fields alternate a view id with its text, so it must hold an even number of entries;
        // fields not listed stay empty.
        for (int i = 0; i < fields.length; i += 2)
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        form.getMethod("onGenerateClick", View.class).invoke(activity, (Object) null);
        return activity;
    }

    private static void assertEncodes(String payload, Activity form) {
        Intent encode = shadowOf(form).getNextStartedActivity();
        assertEquals(EncodeActivity.class.getName(), encode.getComponent().getClassName());
        assertEquals(payload, encode.getStringExtra("DATA_TO_ENCODE"));
        // isFinishing becomes true once the form calls finish after starting the encoder.
        assertTrue(form.isFinishing());
    }

    private static void assertRefused(String message, int field, Activity form) {
        // Only the latest toast is compared, so earlier toasts from the same run do not matter.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(field).hasFocus());
        // null means the refused click started no activity at all.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void profile() throws Exception {
        // The phone number 12345678 is typed but is absent from the expected payload; sections are
        // separated by blank lines and the last one ends with a single newline.
        Activity form = fillAndGenerate("onProfileClick", R.id.etJobTitle, "Manager", R.id.etName, "X",
                R.id.etMobile, "0123456789", R.id.etPhoneNumber, "12345678", R.id.etEmail, "x@example.com",
                R.id.etWebsite, "https://example.com", R.id.etAddress, "Main St");
        // "Profile" is the title that the home screen passes through the title extra.
        assertEquals("Profile", ((BaseActivity) form).getSupportActionBar().getTitle());
        assertEncodes("Job Title : Manager\n\nName : X\n\nMobile : 0123456789\n\nEmail : x@example.com\n\n"
                + "Website : https://example.com\n\nAddress : Main St\n", form);
    }

    @Test
    public void businessProfile() throws Exception {
        assertEncodes("Business : Acme\n\nMobile : 0123456789\n\nAddress : Main St\n",
                fillAndGenerate("onBusinessProfileClick", R.id.etBusinessName, "Acme", R.id.etMobile, "0123456789",
                        R.id.etAddress, "Main St"));
    }

    @Test
    public void companyProfile() throws Exception {
        // The mobile number 12345 is entered yet left out of the company payload.
        assertEncodes("Company Name : Acme\n\nServices : Repairs\n\nAddress : Main St\n",
                fillAndGenerate("onCompanyProfileClick", R.id.etCompanyName, "Acme", R.id.etServiceType, "Repairs",
                        R.id.etMobile, "12345", R.id.etAddress, "Main St"));
    }

    @Test
    public void contact() throws Exception {
        // The surrounding spaces must be trimmed before the number is joined to the CALLTO:
        // prefix.
        assertEncodes("CALLTO:0123456789", fillAndGenerate("onContactClick", R.id.etMobile, " 0123456789 "));
    }

    @Test
    public void message() throws Exception {
        assertEncodes("SMSTO:0123456789:On my way",
                fillAndGenerate("onMessageClick", R.id.etNumber, "0123456789", R.id.etMessage, "On my way"));
    }

    @Test
    public void mail() throws Exception {
        // The expected payload has a space after "TO:" and ends with ";;".
        assertEncodes("MATMSG:TO: a@example.com;SUB:Hi;BODY:Hello;;", fillAndGenerate("onEmailClick",
                R.id.etEmail, "a@example.com", R.id.etSubject, "Hi", R.id.etMailDetail, "Hello"));
    }

    @Test
    public void text() throws Exception {
        // The leading and trailing spaces are trimmed and the inner space is kept.
        assertEncodes("any text", fillAndGenerate("onRandomTextClick", R.id.etText, "  any text "));
    }

    @Test
    public void website() throws Exception {
        assertEncodes("https://example.com", fillAndGenerate("onWebsiteClick", R.id.etWebsite, "https://example.com"));
    }

    @Test
    public void failingRulesToastFocusAndStartNothing() throws Exception {
        // Nine digits are refused as a mobile number.
        assertRefused("Please enter valid mobile number", R.id.etMobile,
                fillAndGenerate("onContactClick", R.id.etMobile, "012345678"));
        assertRefused("Please enter message", R.id.etMessage,
                fillAndGenerate("onMessageClick", R.id.etNumber, "0123456789"));
        assertRefused("Please enter valid email id", R.id.etEmail,
                fillAndGenerate("onProfileClick", R.id.etName, "X", R.id.etMobile, "0123456789",
                        R.id.etEmail, "x@", R.id.etAddress, "Main St"));
        // With the email left empty, the profile skips the email check and is refused at the empty
        // address instead.
        assertRefused("Please enter address", R.id.etAddress,
                fillAndGenerate("onProfileClick", R.id.etName, "X", R.id.etMobile, "0123456789"));
        assertRefused("Please enter valid website address", R.id.etWebsite,
                fillAndGenerate("onBusinessProfileClick", R.id.etBusinessName, "Acme", R.id.etMobile, "0123456789",
                        R.id.etWebsite, "not a site", R.id.etAddress, "Main St"));
        assertRefused("Please enter mobile number", R.id.etMobile,
                fillAndGenerate("onBusinessProfileClick", R.id.etBusinessName, "Acme"));
        // The company name is checked before the address, so with both rules failing, only the
        // name is reported.
        assertRefused("Please enter company name", R.id.etCompanyName,
                fillAndGenerate("onCompanyProfileClick", R.id.etAddress, "Main St"));
        assertRefused("Please enter valid address", R.id.etAddress,
                fillAndGenerate("onCompanyProfileClick", R.id.etCompanyName, "Acme"));
        // Unlike the profile form, the mail form refuses an empty email.
        assertRefused("Please enter valid email id", R.id.etEmail,
                fillAndGenerate("onEmailClick", R.id.etEmail, "", R.id.etMailDetail, "Hello"));
        // A one-character mail body is refused even though it is not empty.
        assertRefused("Please enter email detail", R.id.etMailDetail,
                fillAndGenerate("onEmailClick", R.id.etEmail, "a@example.com", R.id.etMailDetail, "H"));
        // Input of only spaces counts as empty after trimming.
        assertRefused("Please enter text", R.id.etText, fillAndGenerate("onRandomTextClick", R.id.etText, "   "));
        assertRefused("Please enter valid website address", R.id.etWebsite,
                fillAndGenerate("onWebsiteClick", R.id.etWebsite, "example"));
    }
}
