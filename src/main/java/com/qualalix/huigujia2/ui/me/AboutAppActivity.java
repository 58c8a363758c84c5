/*
 * Shows an about screen. Its toolbar title puts the app's name after a fixed prefix, and its
 * version label shows the installed version name after a V. Two links open the privacy and service
 * agreements through AgreementUtils, and the layout, title and setup hook are supplied as
 * BaseActivity overrides.
 */
package com.qualalix.huigujia2.ui.me;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.util.AgreementUtils;

/**
 * 关于本应用
 */
public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.tv_version)   TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.about_app;
    }

    @Override
    public String getToolBarTitle() {
        return "关于" + StringUtils.getString(R.string.app_name);
    }

    @Override
    public void initView() {
        // A version name of 1.2.0 appears as V1.2.0.
        tv_version.setText("V" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.tv_privacy)
    void onClickPrivacy() {
        AgreementUtils.gotoPrivacyAgreement();
    }

    @OnClick(R.id.tv_agreement)
    void onAgreementClick() {
        AgreementUtils.gotoServiceAgreement();
    }
}
