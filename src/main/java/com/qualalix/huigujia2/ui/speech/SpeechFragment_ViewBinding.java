/*
 * Binds SpeechFragment's views and close-button click for ButterKnife. The constructor looks up
 * every view and throws when one is missing; unbind, called from onDestroyView, clears those
 * fields and the click listener.
 */
package com.qualalix.huigujia2.ui.speech;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.waveview.WaveView;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.widget.RecordTriggerView;

public class SpeechFragment_ViewBinding implements Unbinder {
  private SpeechFragment target;

  private View ivCloseDialog;

  @UiThread
  public SpeechFragment_ViewBinding(final SpeechFragment target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_wave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_wave'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    target.tv_speech = Utils.findRequiredViewAsType(source, R.id.tv_speech, "field 'tv_speech'", RecordTriggerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onCloseClick'");
    ivCloseDialog = view;
    // The debouncing listener ignores a click that follows another too closely, so onCloseClick
    // does not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechFragment target = this.target;
    // A second unbind throws, so the fragment must unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_wave = null;
    target.waveView = null;
    target.tv_speech = null;

    ivCloseDialog.setOnClickListener(null);
    ivCloseDialog = null;
  }
}
