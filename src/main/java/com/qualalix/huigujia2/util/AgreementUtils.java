/*
 * Starts WebActivity on one of two fixed pages, passing the address in a Bundle under
 * WebActivity.EXTRA_URL.
 */
package com.qualalix.huigujia2.util;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.qualalix.huigujia2.ui.web.WebActivity;

/**
 * Opens the user agreement and the privacy policy in WebActivity.
 */
public class AgreementUtils {
    private static final String SERVICE_AGREEMENT_URL = "http://app.example/agreement.html";
    private static final String PRIVACY_AGREEMENT_URL = "http://app.example/privacy.html";

    public static void gotoServiceAgreement() {
        gotoWeb(SERVICE_AGREEMENT_URL);
    }

    public static void gotoPrivacyAgreement() {
        gotoWeb(PRIVACY_AGREEMENT_URL);
    }

    private static void gotoWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WebActivity.EXTRA_URL, url);
        // Callers pass no Context because ActivityUtils supplies one itself.
        ActivityUtils.startActivity(bundle, WebActivity.class);
    }
}
