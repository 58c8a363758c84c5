// Stand-in for AndroidPdfViewer's DefaultScrollHandle: the page scroll handle; a plain view here.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * This draws nothing, unlike the library's handle, which shows the current page.
 */
public class DefaultScrollHandle extends RelativeLayout {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
