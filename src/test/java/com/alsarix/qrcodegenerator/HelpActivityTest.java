/*
 * Robolectric tests for the help screen. The help text starts in Hindi and follows the language
 * radio buttons both ways. The floating button shares a message that ends with the store link,
 * sent through a chooser. Rate and more-apps open their store links while online. After
 * TestSupport.goOffline, each of those buttons shows the no-internet toast and starts nothing.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsHindiFirstAndTogglesLanguage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TextView text = help.findViewById(R.id.textViewHelp);
        // Hindi is checked first with no button touched, so it is the default language.
        assertEquals(help.getString(R.string.help_in_hindi), text.getText().toString());
        ((RadioButton) help.findViewById(R.id.radioButtonEnglish)).setChecked(true);
        assertEquals(help.getString(R.string.help_in_english), text.getText().toString());
        ((RadioButton) help.findViewById(R.id.radioButtonHindi)).setChecked(true);
        assertEquals(help.getString(R.string.help_in_hindi), text.getText().toString());
    }

    @Test
    public void shareRateAndMoreApps() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // endsWith lets the share message carry any text ahead of the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(TestSupport.STORE_LINK));

        // The click handlers are called directly with a null View, so they must not read it.
        help.onRateUsClick(null);
        assertEquals(Uri.parse(TestSupport.STORE_LINK), shadowOf(help).getNextStartedActivity().getData());
        help.onMoreAppClick(null);
        Intent more = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more-apps intent must be ACTION_VIEW with this exact developer-page URL.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", more.getDataString());

        // From here on, the connectivity check reports offline, so both buttons must stop at the
        // toast.
        TestSupport.goOffline();
        help.onRateUsClick(null);
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures the next assertion sees the toast from onMoreAppClick, not
        // the one left by rate.
        ShadowToast.reset();
        help.onMoreAppClick(null);
        assertEquals(TestSupport.noInternet(), ShadowToast.getTextOfLatestToast());
        // Both online intents were already taken from the queue, so null proves that neither
        // offline click started anything.
        assertNull(shadowOf(help).getNextStartedActivity());
    }
}
