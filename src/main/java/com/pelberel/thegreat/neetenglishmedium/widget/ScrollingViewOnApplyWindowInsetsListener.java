/*
 * Implements the insets listener that a list installs on itself. It adds the current left, right
 * and bottom system window insets to the padding captured at construction. It gives the fast
 * scroller the same insets, so its track stays clear of the system bars.
 */
package com.pelberel.thegreat.neetenglishmedium.widget;

import android.view.View;
import android.view.WindowInsets;

import me.zhanghai.android.fastscroll.FastScroller;

/**
 * Pads a scrolling list, and its fast scroller, by the system window insets, on top of the list's
 * own padding.
 */
public class ScrollingViewOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Captured once so that each new inset replaces the last instead of adding onto it.
     */
    private final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private final FastScroller fastScroller;

    public ScrollingViewOnApplyWindowInsetsListener(View view, FastScroller fastScroller) {
        paddingLeft = view.getPaddingLeft();
        paddingTop = view.getPaddingTop();
        paddingRight = view.getPaddingRight();
        paddingBottom = view.getPaddingBottom();
        this.fastScroller = fastScroller;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Top padding stays as set, and a bottom padding of 16 with a 48 inset becomes 64.
        view.setPadding(paddingLeft + insets.getSystemWindowInsetLeft(), paddingTop,
                paddingRight + insets.getSystemWindowInsetRight(), paddingBottom + insets.getSystemWindowInsetBottom());
        fastScroller.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom());
        // Returned unconsumed so that other views still receive the insets.
        return insets;
    }
}
