/*
 * Shows a PDF that comes either as a content Uri in the launching intent or as a file downloaded
 * from a URL. initExtra reads the uri, url and title extras and derives a file name from the URL.
 * initView then loads the Uri directly, or, when there is none, calls getMedia. getMedia saves the
 * response body as an internal file and passes that file to the PDF view. The image view gets a
 * zoom attacher during setup.
 */
package com.qualalix.huigujia2.ui.community;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.album.widget.photoview.AttacherImageView;
import com.yanzhenjie.album.widget.photoview.PhotoViewAttacher;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.MyFileUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class PdfImageActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.iv_image)
    AttacherImageView iv_image;

    private String mUrl;
    private String mFileName;
    private Uri mPdfUri;
    private String mTitle;

    @Override
    public void initExtra(Intent intent) {
        super.initExtra(intent);
        mPdfUri = intent.getParcelableExtra("extra_uri");
        mUrl = intent.getStringExtra("extra_url");
        mTitle = intent.getStringExtra("string");
        // The SHA-1 hex digest of the URL gives a fixed name, so the same URL always maps to the
        // same local ".pdf" path.
        mFileName = EncryptUtils.encryptSHA1ToString(mUrl);
    }

    @Override
    public void initView() {
        initToolBar();
        initImageView();

        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        // The Uri wins when both extras are present. With neither a Uri nor a non-empty URL,
        // nothing is loaded and the viewer stays empty.
        if (mPdfUri != null) {
            loadPdf(mPdfUri);
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                getMedia(mUrl);
            }
        }
    }

    private void initToolBar() {
        getToolBarLeft2().setVisibility(View.GONE);
    }

    /**
     * Used only after a download has written the file. Load errors are only logged, so the user
     * sees an empty view rather than a message.
     */
    private void loadPdf(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Logger.e("loadPdf:" + t);
                    }
                })
                .load();
    }

    private void loadPdf(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Logger.e("loadPdf:" + t);
                    }
                })
                .load();
    }

    private void getMedia(String url) {
        // The loading indicator is shown in onSubscribe and hidden only in onError or onComplete.
        ApiService2.getNewsApi().downloadFile(url)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body is the only case that shows the download-failed toast. A
                        // missing or non-PDF content type, or a failed write, ends silently with
                        // no PDF shown.
                        if (responseBody != null) {
                            MediaType mediaType = responseBody.contentType();
                            if (mediaType != null) {
                                String type = mediaType.toString();
                                Logger.e("mediaType:" + type);
                                // A plain substring test, so "application/pdf" matches and so does
                                // any type text that contains "pdf".
                                if (!TextUtils.isEmpty(type) && type.contains("pdf")) {
                                    InputStream is = responseBody.byteStream();
                                    String path = MyFileUtils.getInnerFilePath(mFileName + ".pdf");
                                    // Append is false, so each download overwrites the file saved
                                    // earlier for the same URL.
                                    if (FileIOUtils.writeFileFromIS(path, is, false)) {
                                        File file = new File(path);
                                        loadPdf(file);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort("文件下载失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingProgress();
                        // The exception's toString is shown as is, so the toast carries its class
                        // name and message.
                        ToastUtils.showShort(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    private void initImageView() {
        PhotoViewAttacher viewAttacher = new PhotoViewAttacher(iv_image);
        iv_image.setAttacher(viewAttacher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_image_activity;
    }

    @Override
    public String getToolBarTitle() {
        // The toolbar starts with no title. initView replaces it with the "string" extra when that
        // extra is not empty.
        return "";
    }

}
