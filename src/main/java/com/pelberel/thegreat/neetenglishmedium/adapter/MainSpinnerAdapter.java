package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;

import com.pelberel.thegreat.neetenglishmedium.model.Category;

import java.util.ArrayList;

/**
 * Spinner rows of category names; a "subCat" row shows its question count too.
 */
public class MainSpinnerAdapter extends NameSpinnerAdapter<Category> {
    private final String type;

    public MainSpinnerAdapter(Context context, ArrayList<Category> arrayList, String type) {
        super(context, arrayList);
        this.type = type;
    }

    @Override
    String label(Category item) {
        return type.equals("subCat") && item.getId() > 0 ? item.getName() + " (" + item.getTtlQues() + ")" : item.getName();
    }
}
