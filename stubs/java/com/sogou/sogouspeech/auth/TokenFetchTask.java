// Stand-in for the Sogou speech SDK's TokenFetchTask: issues a local token valid for 8 hours.
package com.sogou.sogouspeech.auth;

import android.content.Context;

import com.sogou.sogocommon.utils.CommonSharedPreference;

import java.util.UUID;

/**
 * execute() fetches on a worker thread: the token and its end (TIMEOUT_STAMP, in seconds) are
 * stored in the SDK's settings, then the listener hears of the token on that thread.
 */
public class TokenFetchTask {
    private static final long VALID_SECONDS = 8 * 60 * 60;

    private final Context mContext;
    private final TokenFetchListener mListener;

    public TokenFetchTask(Context context, String baseUrl, TokenFetchListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public void execute(Object param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = UUID.randomUUID().toString();
                CommonSharedPreference preference = CommonSharedPreference.getInstance(mContext);
                preference.setString("TOKEN", token);
                preference.setLong("TIMEOUT_STAMP", System.currentTimeMillis() / 1000 + VALID_SECONDS);
                mListener.onTokenFetchSucc(token);
            }
        }, "tokenFetch").start();
    }

    public interface TokenFetchListener {
        void onTokenFetchSucc(String token);

        void onTokenFetchFailed(String errMsg);
    }
}
