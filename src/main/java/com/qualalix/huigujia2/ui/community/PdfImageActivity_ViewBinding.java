/*
 * Connects PdfImageActivity's PDF view and image view fields to layout views by id, after the base
 * binding has set up its own views. On unbind it nulls those fields. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.qualalix.huigujia2.ui.community;

import android.view.View;

import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.yanzhenjie.album.widget.photoview.AttacherImageView;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class PdfImageActivity_ViewBinding extends BaseActivity_ViewBinding {

  private PdfImageActivity target;

  public PdfImageActivity_ViewBinding(PdfImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfImageActivity_ViewBinding(PdfImageActivity target, View source) {
    super(target, source);
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", AttacherImageView.class);
  }

  @Override
  public void unbind() {
    PdfImageActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.iv_image = null;

    super.unbind();
  }
}
