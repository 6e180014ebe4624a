/*
 * Lists the images in FOLDER_NAME under external storage, in the reverse of the order listFiles
 * returns, and deletes one after the user confirms. The list view and the error layout are
 * switched so that one is shown and the other hidden. The adapter's listFile array is shared
 * state: the adapter reports a position, deleteFile deletes the entry at that position, then
 * compacts the array and refreshes the list or falls back to the error layout.
 */
package com.alsarix.qrcodegenerator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.alsarix.qrcodegenerator.Adapters.HistoryListViewAdapter;
import com.alsarix.qrcodegenerator.Connector.HistoryInterface;

import java.io.File;
import java.util.Arrays;

public class GetHistoryList extends BaseActivity {
    private ListView mListViewHistory;
    private HistoryListViewAdapter historyAdapter;
    private HistoryInterface historyInterface;
    private Dialog dialog;
    /**
     * Reversed listing handed to the adapter; deleteFile works on historyAdapter.listFile, not on
     * this field.
     */
    private File[] listFile;
    private CheckBox checkBox;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_get_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon(R.mipmap.ic_back);
        setActionBarTitle("History");
        // Must run before setVisibility, which uses mListViewHistory.
        init();
        // Starts on the error layout; getFileList switches to the list only when at least one file
        // exists.
        setVisibility(false);
        getFileList();

    }

    private void init() {
        mListViewHistory = findViewById(R.id.listViewHistory);
    }

    private void setAdapter(File[] listFile) {
        setVisibility(true);
        // Only deleteItem acts; the other two callbacks do nothing.
        historyAdapter = new HistoryListViewAdapter(this, listFile, new HistoryInterface() {
            @Override
            public void addItem(int pos) {
            }

            @Override
            public void deleteItem(int pos, File file) {
                showDeleteDialog(file, pos);
            }

            @Override
            public void selectAllItem(String pos, Boolean file) {
            }
        });
        mListViewHistory.setAdapter(historyAdapter);
    }

    private void getFileList() {
        File file = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        // False when the folder does not exist yet, leaving the error layout shown.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles returns null on an I/O error; null and empty both keep the error layout.
            if (listFile != null && listFile.length > 0) {
                // reverse the directory listing order
                File tempListFile[] = new File[listFile.length];
                // For [a, b, c]: i=0, j=2 copies c; i=1, j=1 copies b; i=2, j=0 copies a, giving
                // [c, b, a].
                for (int i = 0, j = listFile.length - 1; j >= 0; i++, j--) {
                    tempListFile[i] = listFile[j];
                }
                listFile = tempListFile;
                setAdapter(listFile);
            }

        }
    }

    private void setVisibility(Boolean isFileAvailable) {
        if (isFileAvailable) {
            mListViewHistory.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutError).setVisibility(View.GONE);

        } else {
            mListViewHistory.setVisibility(View.GONE);
            findViewById(R.id.layoutError).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Checks that the given file exists, but deletes the entry at position in the adapter's array.
     * On success the array is compacted, a snackbar confirms, and the list refreshes or, once
     * empty, gives way to the error layout. If delete returns false nothing is shown; any
     * exception becomes a toast.
     */
    private void deleteFile(File file, int position) {
        try {
            if (file.exists()) {
                if (historyAdapter.listFile[position].delete()) {
                    // Drops every entry that no longer exists on disk, not only the one just
                    // deleted.
                    historyAdapter.listFile = compactor(historyAdapter.listFile);
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Deleted successfully", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    snackbar.show();
                    if (historyAdapter.listFile.length > 0) {
                        ((BaseAdapter) mListViewHistory.getAdapter()).notifyDataSetChanged();
                    } else {
                        setVisibility(false);
                    }
                }

            } else {
                Toast.makeText(this, "File already deleted.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_LONG).show();
        }

    }

    // Returns the files that still exist, keeping their order
    private File[] compactor(File[] files) {
        // Counts the missing entries seen so far, which is also how far each surviving entry moves
        // left.
        int missingCount = 0;

        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            if (file.exists()) {
                // i - missingCount is never greater than i, so a slot is overwritten only after it
                // has been read.
                files[i - missingCount] = file;

            } else {
                // This slot may later be filled by a surviving entry moved left. The input array
                // is changed in place.
                files[i] = null;
                missingCount++;
            }
        }

        // For [a, b (missing), c]: a stays at 0, b's slot is set to null, c moves to 1, giving [a,
        // c, null]; the first 3 - 1 = 2 slots are copied out.
        File[] existingFiles = new File[files.length - missingCount];

        // When nothing survives, the copy is skipped and an empty array is returned.
        if (existingFiles.length > 0) {
            System.arraycopy(files, 0, existingFiles, 0, existingFiles.length);
        }

        System.out.println(Arrays.toString(existingFiles));
        return existingFiles;
    }

    /**
     * Builds a confirmation dialog that back or an outside tap cannot close, about 91% of the
     * visible frame wide. Delete removes the file, then closes the dialog; Cancel only closes it.
     */
    private void showDeleteDialog(final File file, final int position) {

        dialog = new Dialog(this);
        dialog.setCancelable(false);

        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_up_delete, null);
        layout.setMinimumWidth((int) (displayRectangle.width() / 1.1));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnConfirm = dialog.findViewById(R.id.btnDelete);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile(file, position);
                dialog.cancel();
            }
        });

    }

}
