// Stand-in for FlycoDialog OnBtnClickL: a dialog button's click callback.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
