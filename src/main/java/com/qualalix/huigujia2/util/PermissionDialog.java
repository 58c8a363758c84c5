/*
 * Shows a full-width popup at the top of the window that holds a given view, fills in its title
 * and tip text, and dims the activity's window to 70% opacity while the popup is open. The dismiss
 * listener sets the opacity back to 1, so closing the popup by any route undoes the dimming. The
 * popup is returned so the caller can dismiss it.
 */
package com.qualalix.huigujia2.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualalix.huigujia2.R;

public class PermissionDialog {

    /**
     * @param activity 上下文
     * @param view     弹窗依附的视图
     * @param title    标题
     * @param tips     详情
     */
    public PopupWindow showPopupWindow(final Activity activity, View view, String title, String tips) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_permissions_layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(null);

        popupWindow.setOutsideTouchable(true);
        // 设置popup可获取焦点
        popupWindow.setFocusable(true);
        // 设置popup可响应触摸
        popupWindow.setTouchable(true);

        // The attributes object is changed and then written back with setAttributes, which is the
        // call that makes the new alpha take effect.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // The window attributes are read again when the popup is dismissed, instead of reusing lp,
        // and then full opacity is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //绑定资源
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        tvTips.setText(tips);

        // Gravity.TOP with zero offsets pins the popup to the top edge of the window; the view
        // only identifies which window to use.
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        return popupWindow;
    }
}
