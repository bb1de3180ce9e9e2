/*
 * Subclasses supply only label; this base counts, returns and draws the items of the list it was
 * given. It uses the platform dropdown row for both the closed spinner and its dropdown, since
 * BaseAdapter's dropdown view falls back to getView.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows that show a label for each item; getItem gives the item itself.
 */
abstract class NameSpinnerAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> arrayList;

    NameSpinnerAdapter(Context context, List<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /** The text of the item's row. */
    abstract String label(T item);

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(label(arrayList.get(position)));
        return convertView;
    }
}
