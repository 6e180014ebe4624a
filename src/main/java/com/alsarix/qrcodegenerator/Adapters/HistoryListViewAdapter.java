/*
 * Lists saved history image files. Each row shows the file name and last-modified time and opens
 * the image in HistoryImageActivity when tapped. Deletion is handed to a HistoryInterface
 * callback. The adapter never changes its own file array, so dropping a deleted entry from the
 * list is left to whoever implements deleteItem.
 */
package com.alsarix.qrcodegenerator.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.Connector.HistoryInterface;
import com.alsarix.qrcodegenerator.Constants;
import com.alsarix.qrcodegenerator.HistoryImageActivity;
import com.alsarix.qrcodegenerator.R;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;

import java.io.File;
import java.util.Date;

public class HistoryListViewAdapter extends BaseAdapter {

    /**
     * Indexed directly by row position, and getCount returns its length, so a null array fails on
     * the first count.
     */
    public File listFile[];
    public Context context;
    private LayoutInflater inflater;
    private HistoryInterface historyInterface;


    public HistoryListViewAdapter(Context context,File listFile[],HistoryInterface historyInterface){
        this.listFile=listFile;
        this.context=context;
        inflater = LayoutInflater.from(this.context);
        this.historyInterface=historyInterface;
    }
    @Override
    public int getCount() {
        return listFile.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for every position and the recycled view is not reused.
        View row = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_history_listview, viewGroup, false);
        TextView imageName=row.findViewById(R.id.imageName);
        TextView imageDate=row.findViewById(R.id.imageDate);
        ImageView deleteIcon=row.findViewById(R.id.img_delete);
        imageName.setText(listFile[position].getName());
        // lastModified gives milliseconds since the epoch, which becomes a Date and is formatted
        // by GeneralHelpers.parseDate.
        imageDate.setText("Created at : "+GeneralHelpers.parseDate(new Date(listFile[position].lastModified())));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the context to be an Activity, because the launch uses
                // startActivityForResult with request code 123, which the result handler must
                // match.
                Intent i=new Intent(context,HistoryImageActivity.class);
                // The array is read when the row is tapped, so if listFile has been replaced in
                // the meantime, the file at that index in the new array is used.
                i.putExtra("IMAGE_URI",Uri.fromFile(listFile[position]));
                i.putExtra(Constants.TITLE_INTENT,listFile[position].getName());
                // The same URI is also stored as a string in preferences under IMAGE_URI,
                // alongside the intent extra.
                GeneralHelpers.saveStringPreference(context,"IMAGE_URI",Uri.fromFile(listFile[position]).toString());
                ((Activity)context).startActivityForResult(i,123);
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives both the index and the File; this adapter neither deletes
                // the file nor updates its array.
                historyInterface.deleteItem(position,listFile[position]);
            }
        });
        return row;
    }
}
