package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory;

import java.util.ArrayList;

/**
 * Spinner rows of SingleLineCategory names; getItem gives the SingleLineCategory itself.
 */
public class SingleLineSpinnerAdapter extends BaseAdapter {
    private final ArrayList<SingleLineCategory> arrayList;
    private final Context context;

    public SingleLineSpinnerAdapter(ArrayList<SingleLineCategory> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public SingleLineCategory getItem(int position) {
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
        ((TextView) convertView).setText(arrayList.get(position).getCatname());
        return convertView;
    }
}
