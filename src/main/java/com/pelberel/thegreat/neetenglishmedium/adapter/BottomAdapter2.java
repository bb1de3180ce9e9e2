package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelberel.thegreat.neetenglishmedium.activties.BottomAdapter;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * The question-number grid of the review, whose pages change only through it and the arrows.
 */
public class BottomAdapter2 extends BottomAdapter {
    public BottomAdapter2(ArrayList<Question> questionList, Activity activity, BottomSheetDialog dialog, NonSwipeableViewPager viewPager) {
        super(questionList, activity, dialog, viewPager);
    }
}
