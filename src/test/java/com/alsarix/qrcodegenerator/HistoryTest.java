/*
 * Robolectric tests for the history list and the saved-image viewer, using files placed straight
 * into TestSupport.historyFolder. They check that rows appear in reverse of File.listFiles order,
 * each with its name and a formatted modified time. They check that a missing or empty folder
 * shows the empty view, and that delete asks in a dialog, then removes both the file and its row
 * and shows a snackbar. They check that tapping a row opens HistoryImageActivity for result, which
 * shows the image and its decoded text and can share it.
 */
package com.alsarix.qrcodegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static File save(String name) throws Exception {
        File folder = TestSupport.historyFolder();
        folder.mkdirs();
        File file = new File(folder, name);
        // createNewFile returns false if the name already exists, so each test needs an empty
        // folder to start with.
        assertTrue(file.createNewFile());
        return file;
    }

    private static GetHistoryList open() {
        return Robolectric.buildActivity(GetHistoryList.class).setup().get();
    }

    private static View row(GetHistoryList history, int position) {
        ListView list = history.findViewById(R.id.listViewHistory);
        // Asking the adapter for a fresh view, with no view to reuse, shows the row exactly as the
        // adapter renders that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedFilesInReverseListingOrder() throws Exception {
        save("barcode1_.jpg");
        save("barcode2_.jpg");
        // Both files get one fixed time, so the date text does not depend on when the test runs.
        Calendar created = Calendar.getInstance();
        created.set(2026, Calendar.DECEMBER, 17, 14, 5, 0);
        for (File file : TestSupport.historyFolder().listFiles())
            file.setLastModified(created.getTimeInMillis());
        // listFiles guarantees no order, so the expected order is taken from this listing instead
        // of from the names.
        File[] listing = TestSupport.historyFolder().listFiles();

        GetHistoryList history = open();
        ListView list = history.findViewById(R.id.listViewHistory);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.layoutError).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 shows the second listed file and row 1 the first, which is the reversed order.
        assertEquals(listing[1].getName(), text(row(history, 0), R.id.imageName));
        assertEquals(listing[0].getName(), text(row(history, 1), R.id.imageName));
        // 14:05 appears as "02:05 PM", following the dd MMM yyyy, hh:mm a pattern with the
        // "Created at : " prefix.
        assertEquals("Created at : 17 Dec 2026, 02:05 PM", text(row(history, 0), R.id.imageDate));
    }

    @Test
    public void noSavedFilesShowsEmptyView() {
        GetHistoryList history = open();
        assertEquals(View.VISIBLE, history.findViewById(R.id.layoutError).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.listViewHistory).getVisibility());

        TestSupport.historyFolder().mkdirs();
        // A folder that exists but holds no files must also show the empty view.
        assertEquals(View.VISIBLE, open().findViewById(R.id.layoutError).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        save("barcode1_.jpg");
        save("barcode2_.jpg");
        GetHistoryList history = open();
        ListAdapter adapter = ((ListView) history.findViewById(R.id.listViewHistory)).getAdapter();

        row(history, 0).findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog and leaves both files on disk.
        assertFalse(dialog.isShowing());
        assertEquals(2, TestSupport.historyFolder().listFiles().length);

        // Row 1's name is read before the delete, because the deleted row 0 shifts it up.
        String kept = text(row(history, 1), R.id.imageName);
        row(history, 0).findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        // Idling the main looper runs the posted work, so the count, the listing and the snackbar
        // are checked once it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertEquals(kept, TestSupport.historyFolder().listFiles()[0].getName());
        assertEquals(kept, text(row(history, 0), R.id.imageName));
        // The snackbar text view has an id from the design support library, which is why it is
        // looked up in the activity.
        TextView snackbar = history.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Deleted successfully", snackbar.getText().toString());

        row(history, 0).findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(0, TestSupport.historyFolder().listFiles().length);
        // Deleting the last file switches the screen to the empty view.
        assertEquals(View.VISIBLE, history.findViewById(R.id.layoutError).getVisibility());
    }

    @Test
    public void tappingARowShowsTheImageAndItsText() {
        // Places one saved image whose code reads "saved code".
        TestSupport.qrImage("saved code");
        GetHistoryList history = open();
        row(history, 0).performClick();
        // The viewer is started for result, not with plain startActivity.
        ShadowActivity.IntentForResult shown = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(HistoryImageActivity.class.getName(), shown.intent.getComponent().getClassName());

        // The viewer is built from the very intent the list started, so it gets whatever extras
        // the list put in.
        HistoryImageActivity image = Robolectric.buildActivity(HistoryImageActivity.class, shown.intent).setup().get();
        assertNotNull(((ImageView) image.findViewById(R.id.imageViewUploaded)).getDrawable());
        assertEquals("saved code", ((TextView) image.findViewById(R.id.textViewDecoder)).getText().toString());
        image.findViewById(R.id.buttonShare).performClick();
        // Sharing from the viewer must meet the same checks as sharing from the encoder.
        EncodeActivityTest.assertSharesImage(image);
    }
}
