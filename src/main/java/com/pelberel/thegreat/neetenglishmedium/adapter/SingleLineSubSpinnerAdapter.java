package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory;

import java.util.ArrayList;

/**
 * Spinner rows of SingleLineSubCategory names; getItem gives the SingleLineSubCategory itself.
 */
public class SingleLineSubSpinnerAdapter extends BaseAdapter {
    private final ArrayList<SingleLineSubCategory> arrayList;
    private final Context context;

    public SingleLineSubSpinnerAdapter(Context context, ArrayList<SingleLineSubCategory> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public SingleLineSubCategory getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrayList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(arrayList.get(position).getSubcatname());
        return convertView;
    }
}
