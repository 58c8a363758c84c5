package com.kaopiz.kprogresshud;
import android.content.Context;
public class KProgressHUD { public enum Style {SPIN_INDETERMINATE}
 public static KProgressHUD create(Context c){return new KProgressHUD();} public KProgressHUD setStyle(Style s){return this;} public KProgressHUD setCancellable(boolean b){return this;} public KProgressHUD setAnimationSpeed(int i){return this;} public KProgressHUD setDimAmount(float f){return this;} public KProgressHUD setLabel(String s){return this;}
 public boolean isShowing(){return false;} public KProgressHUD show(){return this;} public void dismiss(){} }
