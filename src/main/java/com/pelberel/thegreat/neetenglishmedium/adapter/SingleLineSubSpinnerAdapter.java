/*
 * Labels each one-liner subcategory row with its subcategory name, and leaves counting and drawing
 * to the shared spinner adapter.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;

import com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory;

import java.util.ArrayList;

/**
 * Spinner rows of one-liner subcategory names.
 */
public class SingleLineSubSpinnerAdapter extends NameSpinnerAdapter<SingleLineSubCategory> {
    public SingleLineSubSpinnerAdapter(Context context, ArrayList<SingleLineSubCategory> arrayList) {
        super(context, arrayList);
    }

    @Override
    String label(SingleLineSubCategory item) {
        return item.getSubcatname();
    }
}
