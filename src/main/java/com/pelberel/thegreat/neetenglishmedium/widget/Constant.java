package com.pelberel.thegreat.neetenglishmedium.widget;

import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;

import java.util.ArrayList;

/**
 * Settings of the timed tests, the time of the last one, and the picks kept for the next PDF.
 */
public class Constant {
    /** The longest test offered, in minutes; the picker offers every third minute up to it. */
    public static final int MAX_MINUTES = 30;
    /** The countdown ticks every this many milliseconds. */
    public static final long COUNT_DOWN_TIMER = 1000;
    /** The time allowed for the last test, and the time it took, in milliseconds. */
    public static long CHALLENGE_TIME, TAKE_TIME;
    /** The questions picked for the next MCQ or theory PDF ("Yes, add more category"). */
    public static final ArrayList<PDFModel> list = new ArrayList<>();
    /** The one-liners picked for the next one-liner PDF. */
    public static final ArrayList<PDFModel> oneLinerList = new ArrayList<>();
}
