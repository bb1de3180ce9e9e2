/*
 * Labels each one-liner category row with its category name; the constructor takes the list before
 * the context, unlike the base class.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;

import com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory;

import java.util.ArrayList;

/**
 * Spinner rows of one-liner category names.
 */
public class SingleLineSpinnerAdapter extends NameSpinnerAdapter<SingleLineCategory> {
    public SingleLineSpinnerAdapter(ArrayList<SingleLineCategory> arrayList, Context context) {
        super(context, arrayList);
    }

    @Override
    String label(SingleLineCategory item) {
        return item.getCatname();
    }
}
