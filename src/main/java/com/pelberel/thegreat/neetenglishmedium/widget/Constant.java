package com.pelberel.thegreat.neetenglishmedium.widget;

/**
 * Settings of the timed tests, and the time of the last one.
 */
public class Constant {
    /** The longest test offered, in minutes; the picker offers every third minute up to it. */
    public static final int MAX_MINUTES = 30;
    /** The countdown ticks every this many milliseconds. */
    public static final long COUNT_DOWN_TIMER = 1000;
    /** The time allowed for the last test, and the time it took, in milliseconds. */
    public static long CHALLENGE_TIME, TAKE_TIME;
}
