// Stand-in for AndroidPdfViewer's PDFView: checks and counts the pages of a PDF file; it does not render them.
package com.github.barteksc.pdfviewer;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * load() runs on the main looper (posted, as the real view loads asynchronously): it reads the
 * document, which must start with "%PDF-", else the OnErrorListener gets an IOException ("not a
 * PDF"); a file that cannot be read gives the listener that IOException. The page count is the
 * number of "/Type /Page" objects (pages packed in compressed object streams are not seen). The view
 * draws a placeholder naming the page count.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    /**
     * Fixed at the clamped defaultPage once loaded; the library updates the current page as the
     * user scrolls through the pages, which this stub never does.
     */
    private int currentPage;
    private boolean loaded;
    /**
     * annotationRendering and scrollHandle are only stored and handed back by the getters; the
     * library renders annotations when enabled and attaches the scroll handle to the view.
     */
    private boolean annotationRendering;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** True once a document has been read and accepted. */
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isAnnotationRendering() {
        return annotationRendering;
    }

    public DefaultScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    private byte[] read(File file, Uri uri) throws IOException {
        InputStream in;
        if (file != null) {
            in = new FileInputStream(file);
        } else if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void load(Configurator c) {
        loaded = false;
        pageCount = 0;
        annotationRendering = c.annotationRendering;
        scrollHandle = c.scrollHandle;
        try {
            String text = new String(read(c.file, c.uri), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("not a PDF");
            }
            int pages = 0;
            Matcher m = PAGE.matcher(text);
            while (m.find()) {
                pages++;
            }
            pageCount = pages;
            currentPage = Math.max(0, Math.min(c.defaultPage, pages - 1));
            loaded = true;
        } catch (IOException | RuntimeException e) {
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        float margin = 16 * density;
        paint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("PDF 第 " + (currentPage + 1) + " 页 / 共 " + pageCount + " 页", getWidth() / 2f, getHeight() / 2f, paint);
    }

    public class Configurator {
        private final File file;
        private final Uri uri;
        private int defaultPage;
        private boolean annotationRendering;
        private DefaultScrollHandle scrollHandle;
        private OnErrorListener onErrorListener;

        private Configurator(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public void load() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PDFView.this.load(Configurator.this);
                }
            });
        }
    }
}
