/* Stand-in for the PDF viewer library (a renderer, whose pdfium core is native): it opens the document
 * with pdfbox-android to check the password and count the pages, and answers through the listeners;
 * it draws no page. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

public class DefaultScrollHandle extends View implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
