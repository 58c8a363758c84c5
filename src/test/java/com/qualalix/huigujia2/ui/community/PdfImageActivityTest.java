/*
 * Robolectric tests of PdfImageActivity, opened with a file URL and a title, fetching the file
 * through TestServer. The first test waits for PDFView to load, then checks the file was saved
 * under the SHA-1 of its URL. The second test serves a file that is not a PDF and waits for the
 * error that loadPdf logs.
 */
package com.qualalix.huigujia2.ui.community;

import static com.qualalix.huigujia2.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.util.MyFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * PdfImageActivity downloading its file from the server stand-in (any host reaches it).
 */
@RunWith(RobolectricTestRunner.class)
public class PdfImageActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static PdfImageActivity open(String url) {
        // extra_url is the file to fetch; string becomes the toolbar title.
        Intent intent = new Intent().putExtra("extra_url", url).putExtra("string", "估价报告");
        return Robolectric.buildActivity(PdfImageActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsSavesAndShowsThePdf() {
        String url = "https://app-service.example/files/sample.pdf";
        PdfImageActivity activity = open(url);
        assertEquals("估价报告", ((TextView) activity.findViewById(R.id.tv_tool_bar_title)).getText().toString());
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        waitFor("PDF shown", pdfView::isLoaded);
        assertTrue(pdfView.getPageCount() > 0);
        // The saved name is the SHA-1 hex string of the whole URL with .pdf appended, so two
        // different URLs never share a file name unless their hashes collide.
        assertTrue(new File(MyFileUtils.getInnerFilePath(EncryptUtils.encryptSHA1ToString(url) + ".pdf")).isFile());
    }

    @Test
    public void aFileThatIsNotAPdfReachesTheErrorListener() {
        PdfImageActivity activity = open("https://app-service.example/files/not-a-pdf.pdf");
        waitFor("error reported", () -> {
            // The failure is only seen in the log: a message holding both "loadPdf:" and "not a
            // PDF".
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains("loadPdf:") && item.msg.contains("not a PDF")) return true;
            }
            return false;
        });
        // After the error, the view never reports itself loaded.
        assertFalse(((PDFView) activity.findViewById(R.id.pdfView)).isLoaded());
    }
}
