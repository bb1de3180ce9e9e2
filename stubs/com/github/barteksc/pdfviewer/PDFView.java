/* Stand-in for the PDF viewer library (a renderer, whose pdfium core is native): it opens the document
 * with pdfbox-android to check the password and count the pages, and answers through the listeners;
 * it draws no page. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends RelativeLayout {
    private int pageCount, currentPage;
    private boolean nightMode;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /**
     * withAnimation is ignored and nothing moves on screen; only the page number is clamped and
     * reported, while the library also scrolls the view to that page, animated when asked.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    /**
     * The flag is only stored here, while the library draws the pages with inverted colours in
     * night mode.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        Configurator(Source source) {
            this.source = source;
        }

        /**
         * The handle is dropped, while the library attaches it to the view as a scroll indicator.
         */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator autoReleasingWhenDetachedFromWindow(boolean autoRelease) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Opens the document, then answers on the main thread as the library does. */
        public void load() {
            PDFBoxResourceLoader.init(getContext());
            Handler main = new Handler(Looper.getMainLooper());
            int pages;
            // The document is opened on the calling thread, while the library decodes it in the
            // background; only the listener calls are posted to the main thread.
            try (InputStream in = source.open(); PDDocument document = PDDocument.load(in, password == null ? "" : password)) {
                pages = document.getNumberOfPages();
            } catch (Throwable t) {
                pageCount = 0;
                main.post(() -> {
                    if (onErrorListener != null) onErrorListener.onError(t);
                });
                return;
            }
            pageCount = pages;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            main.post(() -> {
                if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(pageCount);
                jumpTo(defaultPage);
            });
        }
    }
}
