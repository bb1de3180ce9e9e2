/*
 * Adds nothing to AppCompatTextView; its constructor only passes context and attributes on.
 */
package com.pelberel.thegreat.neetenglishmedium.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyBoldTextView extends AppCompatTextView {
    public MyBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
