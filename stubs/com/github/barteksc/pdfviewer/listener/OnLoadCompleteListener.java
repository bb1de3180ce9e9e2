/* Stand-in for the PDF viewer library (a renderer, whose pdfium core is native): it opens the document
 * with pdfbox-android to check the password and count the pages, and answers through the listeners;
 * it draws no page. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
