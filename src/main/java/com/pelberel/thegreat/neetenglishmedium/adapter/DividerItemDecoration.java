package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.content.Context;

/**
 * A line between list rows: RecyclerView's own divider.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
