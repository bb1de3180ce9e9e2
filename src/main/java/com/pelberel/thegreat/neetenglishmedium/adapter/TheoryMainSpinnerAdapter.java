package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberel.thegreat.neetenglishmedium.database.Category;

import java.util.ArrayList;

/**
 * Spinner rows of theory category names; a "subCat" row shows its question count too. getItem gives
 * the Category itself.
 */
public class TheoryMainSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Category> arrayList;
    private final String type;

    public TheoryMainSpinnerAdapter(Context context, ArrayList<Category> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Category getItem(int position) {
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
        Category category = arrayList.get(position);
        ((TextView) convertView).setText(type.equals("subCat") && category.getId() > 0
                ? category.getName() + " (" + category.getTtlQues() + ")" : category.getName());
        return convertView;
    }
}
