/*
 * Checks QRCodeDecoder, which shows the TEXT_DATA extra it is started with and offers copy, share
 * and web search on that text. Each test builds the activity from an explicit intent through
 * show() and then calls the click handlers directly with a null view. Blank input and the literal
 * text "null" are expected to show a failure message instead of the data.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDecoderTest {

    /**
     * The explicit component lets Robolectric build the activity with this intent as getIntent(),
     * and setup() brings it to resumed so the text view is filled before the asserts run.
     */
    private static QRCodeDecoder show(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeDecoder.class).putExtra("TEXT_DATA", text);
        return Robolectric.buildActivity(QRCodeDecoder.class, intent).setup().get();
    }

    @Test
    public void showsTextWithCopyShareAndWebSearch() {
        QRCodeDecoder decoder = show("https://example.com/x");
        assertEquals("https://example.com/x", ((TextView) decoder.findViewById(R.id.textViewEncodedData)).getText().toString());
        assertEquals(View.VISIBLE, decoder.findViewById(R.id.webSearch).getVisibility());

        // Copy must place the text as the first item of the clipboard's primary clip.
        decoder.onCopyClick(null);
        ClipboardManager clipboard = (ClipboardManager) decoder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share sends the raw text as EXTRA_TEXT on an ACTION_SEND intent, and web search passes
        // the same text as SearchManager.QUERY.
        decoder.onShareClick(null);
        Intent share = shadowOf(decoder).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/x", share.getStringExtra(Intent.EXTRA_TEXT));

        decoder.onWebSearch(null);
        Intent search = shadowOf(decoder).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("https://example.com/x", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void blankOrNullTextShowsFailureWithoutWebSearch() {
        // Two spaces and the four-letter string "null" both count as no result: the failure text
        // replaces the data and web search is hidden.
        for (String text : new String[]{"  ", "null"}) {
            QRCodeDecoder decoder = show(text);
            assertEquals("Sorry!! unable to decode this barcode.",
                    ((TextView) decoder.findViewById(R.id.textViewEncodedData)).getText().toString());
            assertEquals(View.GONE, decoder.findViewById(R.id.webSearch).getVisibility());
        }
    }
}
