/*
 * Shows the outcome of an earlier action, with a title, image and message taken from an
 * ActionResultEnum that the caller passes under "serializable". Its next button simply goes back.
 */
package com.qualalix.huigujia2.ui.common;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.ActionResultEnum;

import java.io.Serializable;

public class ActionResultActivity extends BaseActivity {

    private ActionResultEnum mActionResult;

    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        Serializable object = intent.getSerializableExtra("serializable");
        // instanceof is also false for a missing extra, so mActionResult stays null and initView
        // leaves the layout's defaults untouched.
        if (object instanceof ActionResultEnum) {
            mActionResult = (ActionResultEnum) object;
        }
    }

    @Override
    public void initView() {
        if (mActionResult != null) {
            // This replaces the empty default title from getToolBarTitle with the one carried by
            // the result.
            setTitle(mActionResult.getToolBarTitle());
            iv_result.setImageResource(mActionResult.getImageRes());
            tv_result.setText(null2Length0(mActionResult.getMessage()));
        }
    }

    @OnClick(R.id.tv_next) void onNextClick() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.action_result_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "";
    }
}
