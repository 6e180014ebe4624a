/*
 * Fills a ListView with cross-promotion entries. Each row shows an app name and an icon that
 * Picasso fetches from the model's icon link, and tapping the row opens the model's redirect link
 * through GeneralHelpers.
 */
package com.alsarix.qrcodegenerator.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarix.qrcodegenerator.Model.CrossPromoAppsModel;
import com.alsarix.qrcodegenerator.R;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdvListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CrossPromoAppsModel> dataList;
    private LayoutInflater inflater;



    public AdvListViewAdapter(Context context,ArrayList<CrossPromoAppsModel> dataList){
        // The list is kept by reference, so getCount and getView see later changes to it; a null
        // list fails on the first getCount.
        this.dataList=dataList;
        this.context=context;
        inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or id is exposed: callers get null and 0 for every position.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is ignored, so no row
        // carries views or listeners over from an earlier position.
        View row = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_adv_list, viewGroup, false);
        final TextView appName=row.findViewById(R.id.appName);
        ImageView logo=row.findViewById(R.id.logo);
        final CrossPromoAppsModel model=dataList.get(position);
        // The colour resource fills the image until the download finishes.
        Picasso.with(context).load(model.getIconLink()).placeholder(R.color.place_holder_color).into(logo);
        appName.setText(model.getAppName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is captured when the row is built, so a tap opens the link of the item
                // shown, even if the list changes later.
                GeneralHelpers.redirectToLink(context,model.getRedirectLink());

            }
        });
        return row;
    }
}
