/*
 * Streams microphone audio to an online speech-recognition SDK and reports text back through
 * SpeechListener. init builds the audio source, reuses a cached token or fetches a new one, and
 * then creates the recognizer. startRecord runs the audio source on its own thread, whose
 * callbacks forward start, audio frames and stop commands to the recognizer. Recognizer events
 * become Messages sent through a Handler, so listener calls arrive on the thread that built this
 * object. Wakeup flags and per-session timestamps are shared between the audio thread and the
 * event callbacks.
 */
package com.qualalix.huigujia2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.sogou.audiosource.AudioRecordDataProviderFactory;
import com.sogou.audiosource.DefaultAudioSource;
import com.sogou.audiosource.IAudioSource;
import com.sogou.audiosource.IAudioSourceListener;
import com.sogou.sogocommon.utils.CommonSharedPreference;
import com.sogou.sogocommon.utils.LogUtil;
import com.sogou.sogocommon.utils.RingBufferFlip;
import com.sogou.sogouspeech.EventListener;
import com.sogou.sogouspeech.SogoSpeech;
import com.sogou.sogouspeech.SogoSpeechSettings;
import com.sogou.sogouspeech.auth.TokenFetchTask;
import com.sogou.speech.asr.v1.StreamingRecognitionResult;
import com.qualalix.huigujia2.util.toast.ToastUtils;

/**
 * 搜狗语音功能实现
 */
public class SpeechEngine implements IAudioSourceListener {
    /**
     * Message codes read by handler's switch; each value must differ from the other codes below.
     */
    private static final int SPEECH_TIME_OUT = 5;

    private static final int UPDATE_RESULT = 1;
    private static final int UPDATE_PART_RESULT = 2;
    private static final int UPDATE_MESSAGE = 3;
    private static final int WRITE_STRING_TO_FILE = 4;

    private String token;

    private SogoSpeech sogoSpeech;

    /**
     * Session timestamps in milliseconds. A value of 0 means the event has not happened yet, so
     * each field keeps only the first occurrence until startRecord clears it.
     */
    private long timeAtReceiveRecordData = 0;
    private long timeAtSpeechStart = 0;
    private long timeAtFirstResult = 0;
    private long timeAtSpeechStop = 0;
    private long timeAtLastResult = 0;
    private long timeAtRecordStop = 0;

    /**
     * hasWakeup turns true once a wakeup word is heard in this session; needWakeup and
     * continuousWakeup are copied from settings in startRecord.
     */
    private boolean hasWakeup = false;
    private boolean continuousWakeup = false;
    private boolean needWakeup = false;

    private DefaultAudioSource mAudioSource;
    private SpeechListener mSpeechListener;
    private Context mContext;

    public SpeechEngine(Context context) {
        this.mContext = context;
    }

    private CommonSharedPreference getSharedPref() {
        return CommonSharedPreference.getInstance(mContext);
    }

    /**
     * Must run before startRecord, which relies on mAudioSource. Any existing recognizer is told
     * to destroy itself before a new one is made.
     */
    public void init(final Context context) {
        AudioRecordDataProviderFactory factory = new AudioRecordDataProviderFactory(context);
        mAudioSource = new DefaultAudioSource(factory);
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.destroy", "", null, 0, 0);
        }
        long now = System.currentTimeMillis();
        long timeoutStamp = getSharedPref().getLong("TIMEOUT_STAMP", 0);
        // 令牌在到期前 1800 秒即视为失效
        long expireTime = (timeoutStamp - 1800L) * 1000L;
        // The stored stamp is in seconds and now is in milliseconds. A stamp of 10000 gives (10000
        // − 1800) × 1000 = 8,200,000 ms; a missing stamp of 0 gives a negative value, so a new
        // token is fetched.
        if (expireTime - now < 0) {
            fetchToken(context);
        } else {
            token = getSharedPref().getString("TOKEN", "");
            initEngine(token, context);
        }
    }

    /**
     * On success the recognizer is created. An empty result or a failure creates no recognizer and
     * only writes a log line.
     */
    private void fetchToken(final Context context) {
        new TokenFetchTask(context, SogoSpeech.sBaseUrl, new TokenFetchTask.TokenFetchListener() {

            @Override
            public void onTokenFetchSucc(String result) {
                Logger.e("onTokenFetchSucc result " + result);
                if (TextUtils.isEmpty(result)) {
                    Logger.e("sougou speech 初始化失败 ");
                    return;
                }

                token = result;
                initEngine(token, context);
            }

            @Override
            public void onTokenFetchFailed(String errMsg) {
                Logger.e("onTokenFetchFailed errMsg " + errMsg);
            }
        }).execute((Void) null);
    }

    /**
     * Falls back to a default host when none is set, then creates the recognizer, registers
     * mEventListener and asks it to create an online session; the outcome arrives later as an
     * event.
     */
    private void initEngine(String token, Context context) {
        if (TextUtils.isEmpty(SogoSpeech.sBaseUrl)) {
            SogoSpeech.sBaseUrl = "canary.speech.sogou.com";
        }
        sogoSpeech = new SogoSpeech(context);
        sogoSpeech.registerListener(mEventListener);
        sogoSpeech.send("asr.online.create", null, null, 0, 0);
    }

    private EventListener mEventListener = new EventListener() {
        // Maps recognizer events to handler messages. Full-width punctuation is stripped from
        // paramInfo before it is used as result text, and events not listed here only produce a
        // log line.
        @Override
        public void onEvent(String eventName, String paramInfo, byte[] bytes, int bytesLength, int extraData,
                            Object data) {
            Logger.w("@onEvent eventName:" + eventName + " param:" + paramInfo);
            String result = filterPeriod(paramInfo);
            // At end of speech, wakeup is re-armed if it is in use; without continuous wakeup the
            // microphone is stopped, so onEnd then sends the stop command.
            if (TextUtils.equals(eventName, "asr.online.speech.end")) {
                if (timeAtSpeechStop == 0) {
                    timeAtSpeechStop = System.currentTimeMillis();
                }
                if (needWakeup) {
                    hasWakeup = false;
                    SogoSpeechSettings.shareInstance().setProperty("wakeup.is.needed", true);
                }
                if (continuousWakeup) {
                    resetWakeup();
                }
                if (!continuousWakeup) {
                    Logger.e("!continuousWakeup");
                    stopRecordMic();
                }
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "检测到说话结束";
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.speech.start")) {
                if (timeAtSpeechStart == 0) {
                    timeAtSpeechStart = System.currentTimeMillis();
                }

                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "检测到说话开始";
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.part.result")) {
                if (timeAtFirstResult == 0) {
                    timeAtFirstResult = System.currentTimeMillis();
                }

                Message msg = new Message();
                msg.what = UPDATE_PART_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.last.result")) {
                if (timeAtLastResult == 0) {
                    timeAtLastResult = System.currentTimeMillis();
                }

                StreamingRecognitionResult recognitionRes = (StreamingRecognitionResult) data;
                Message msg = new Message();
                msg.what = UPDATE_RESULT;
                if (recognitionRes != null) {
                    msg.obj = result;
                } else {
                    msg.obj = result;
                }
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.ready")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "ASR就绪";
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.working")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "ASR识别中";
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "asr.online.completed")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "ASR完成";
                handler.sendMessage(msg);

                Message msg1 = new Message();
                msg1.what = WRITE_STRING_TO_FILE;
                handler.sendMessage(msg1);
            } else if (TextUtils.equals(eventName, "asr.online.terminate")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "ASR终止";
                handler.sendMessage(msg);
            } else if (TextUtils.equals(eventName, "wakeup.success")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "唤醒成功，唤醒词：" + result;
                handler.sendMessage(msg);
                hasWakeup = true;
            } else if (TextUtils.equals(eventName, "wakeup.init.success")) {
                Message msg = new Message();
                msg.what = UPDATE_MESSAGE;
                msg.obj = "唤醒初始化成功";
                handler.sendMessage(msg);
            }
        }

        // Every error first re-arms wakeup. After that, only code 3201 with continuous wakeup
        // keeps listening by creating a new online session; every other case stops the microphone.
        @Override
        public void onError(String eventName, int errorCode, String errorMsg, Object data) {
            LogUtil.v("xq", "@onError " + eventName + " " + errorCode + " " + errorMsg);

            if (TextUtils.equals(eventName, "error.asr.online.preprocess")) {
                // This code on the preprocess event also tells the listener about a timeout
                // through SPEECH_TIME_OUT.
                if (errorCode == 3201) {
                    ToastUtils.showShort("未检测到有效声音");
                    Logger.e("没有检测到有效声音，需要停止录音");
                    Message msg = new Message();
                    msg.what = SPEECH_TIME_OUT;
                    msg.obj = eventName + ":" + errorMsg;
                    handler.sendMessage(msg);
                }
            } else if (TextUtils.equals(eventName, "error.asr.online.server")) {
            } else if (TextUtils.equals(eventName, "error.asr.online.network")) {
            } else if (TextUtils.equals(eventName, "error.wakeup.init.not")) {
            }

            if (needWakeup) {
                hasWakeup = false;
                SogoSpeechSettings.shareInstance().setProperty("wakeup.is.needed", true);
            }
            if (continuousWakeup) {
                resetWakeup();
            }

            if (errorCode == 3201 && continuousWakeup) {
                sogoSpeech.send("asr.online.create", null, null, 0, 0);
                resetWakeup();
            } else {
                Logger.e("此处请注意，如果不需要唤醒功能，在收到错误回调的时候，请务必停止录音！");
                stopRecordMic();
            }
        }
    };

    /**
     * Non-null while an audio thread is running. onEnd clears it, which lets the next startRecord
     * start a new thread.
     */
    private Thread mAudioSourceThread = null;

    /**
     * Handler(Callback) binds to the Looper of the thread that creates this object, so
     * construction must happen on a thread with a Looper, and listener calls run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Null text becomes an empty string before it reaches the listener; codes outside the
            // three cases are consumed without any action.
            String result = StringUtils.null2Length0((String) msg.obj);
            switch (msg.what) {
                case UPDATE_RESULT:
                    Logger.w("MSG_ASR_ONLINE_LAST_RESULT:" + msg.obj);
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeechEnd(result);
                    }
                    break;
                case UPDATE_PART_RESULT:
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeeching(result);
                    }
                    break;

                case SPEECH_TIME_OUT:
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeechTimeout();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Created once with a size of 16000 samples and reset at each start; it carries leftover
     * samples between calls so audio can be re-cut into 2048-sample frames.
     */
    private RingBufferFlip resizeDataCache = null;

    public void startRecord() {
        this.timeAtReceiveRecordData = 0;
        this.timeAtSpeechStart = 0;
        this.timeAtFirstResult = 0;
        this.timeAtSpeechStop = 0;
        this.timeAtLastResult = 0;
        this.timeAtRecordStop = 0;

        if (resizeDataCache == null) {
            resizeDataCache = new RingBufferFlip(16000);
        }

        resizeDataCache.reset();

        needWakeup = SogoSpeechSettings.shareInstance().needWakeup;
        // Continuous wakeup needs both the global wakeup setting and the stored CONTINIOUS_WAKEUP
        // flag.
        continuousWakeup = needWakeup && getSharedPref().getBoolean("CONTINIOUS_WAKEUP", false);
        if (continuousWakeup) {
            resetWakeup();
        }

        hasWakeup = false;
        // A second call while the thread is still running only resets the session state and does
        // not start a second recorder.
        if (mAudioSourceThread == null) {
            mAudioSource.addAudioSourceListener(this);
            mAudioSourceThread = new Thread(mAudioSource, "audioRecordSource");
            mAudioSourceThread.start();
            Logger.w("mAudioSourceThread.startRecord()...");
        }
    }


    /***
     * 结束搜狗语音输入
     */
    public void stopRecordMic() {
        // Only asks the audio source to stop. The recognizer stop and the clearing of the thread
        // reference happen later, in onEnd.
        if (mAudioSourceThread != null && mAudioSource != null) {
            mAudioSource.stop();
        }
    }

    /***
     * 取消搜狗语音输入：停止录音，识别结果不再送回
     */
    public void cancelRecordMic() {
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.cancel", null, null, 0, 0);
        }
        stopRecordMic();
    }

    /**
     * 释放语音识别资源
     */
    public void release() {
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.destroy", null, null, 0, 0);
        }
    }

    @Override
    public void onBegin(IAudioSource audioSource) {
        Logger.w("audioSourceManager", "@onBegin 录音开始");
        // Recording that starts before init finishes, or after the token fetch failed, has no
        // sogoSpeech and sends nothing to recognition.
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.start", "", null, 0, 0);
        }
    }

    /**
     * Runs on the audio thread and expects rawData to be a short array. Frames of exactly 2048
     * samples, or any frame when VAD is off, go straight to the recognizer; other sizes are re-cut
     * first, with the source's length passed as the package id.
     */
    @Override
    public void onNewData(IAudioSource audioSource, Object rawData, long length, long sampleRate, int dataType) {
        short[] shortData = (short[]) rawData;
        if (this.timeAtReceiveRecordData == 0) {
            this.timeAtReceiveRecordData = System.currentTimeMillis();
        }
        if (shortData.length == 2048 || !SogoSpeechSettings.shareInstance().enableVad) {
            dealRawVoiceData(shortData, length, sampleRate, dataType);

        } else {
            resizeShortAudioData(shortData, shortData.length, (int) length, false);
        }
    }

    /**
     * Runs when the audio source stops for any reason. It records the stop time, tells the
     * recognizer to stop, detaches this listener and clears the thread reference so startRecord
     * can record again.
     */
    @Override
    public void onEnd(IAudioSource audioSource, int reason, Exception exception, long length) {
        LogUtil.i("audioSourceManager", "@onEnd 录音结束");
        if (this.timeAtRecordStop == 0) {
            this.timeAtRecordStop = System.currentTimeMillis();
        }
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.stop", null, null, 0, 0);
        }

        mAudioSource.removeAudioSourceListener(this);
        mAudioSourceThread = null;
    }

    // 将音频数据重新切分为 2048 个采样一帧后送去识别
    private void resizeShortAudioData(short[] shortData, int nReadSize, int id, boolean finished) {
        resizeDataCache.put(shortData, nReadSize);
        boolean sendRest = false;
        // A negative id also flushes a short final frame. Only the frame that empties the buffer
        // keeps the negative id, and the buffer is then reset.
        if (id < 0) {
            sendRest = true;
        }
        do {

            int available = resizeDataCache.available();
            if (available >= 2048 || sendRest) {
                int minSize = Math.min(available, 2048);
                short[] shortsData = new short[minSize];

                resizeDataCache.take(shortsData, minSize);
                if (resizeDataCache.available() == 0 && sendRest) {
                    id = -Math.abs(id);
                } else {
                    id = Math.abs(id);

                }
                try {
                    Logger.w("bytes to recognize size is "
                            + shortsData.length + "  part size is "
                            + minSize + "  package id is " + id);
                    dealRawVoiceData(shortsData, id, 16000, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }

        } while (resizeDataCache.available() > 0);
        if (id < 0) {
            resizeDataCache.reset();
        }
    }

    /**
     * Sends one frame only when a recognizer exists. After a wakeup, the wakeup requirement is
     * switched off, and a len of 1 first starts a new online session. dataType 1 sends the length
     * negated, so 2048 becomes −2048.
     */
    private void dealRawVoiceData(short[] rawData, long len, long sampleRate, int dataType) {
        if (sogoSpeech != null) {

            if (this.hasWakeup) {
                SogoSpeechSettings.shareInstance().setProperty("wakeup.is.needed", false);
                if (len == 1) {
                    sogoSpeech.send("asr.online.start", "", null, 0, 0);
                }
            }

            if (dataType == 1) {
                sogoSpeech.send("asr.online.recognize", "", rawData, -Math.abs((int) len),
                        0);
            } else {
                sogoSpeech.send("asr.online.recognize", "", rawData, (int) len, 0);
            }
        }
    }


    /**
     * 过滤句号和逗号
     */
    private String filterPeriod(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("。")) {
                text = text.replace("。", "");
            }
            if (text.contains("，")) {
                text = text.replace("，", "");
            }
        }
        return text;
    }

    /**
     * True when text contains any of 栋, 幢, 室 or 层; null or empty text gives false.
     */
    public static boolean containsHouseKeywords(String text) {
        if (!TextUtils.isEmpty(text)) {
            return (text.contains("栋") || text.contains("幢") || text.contains("室") || text.contains("层"));
        }
        return false;
    }

    /**
     * Clears only hasWakeup, and only once a recognizer exists; the wakeup setting itself is
     * changed elsewhere.
     */
    private void resetWakeup() {
        if (sogoSpeech != null) {
            hasWakeup = false;
        }
    }

    public void setSpeechListener(SpeechListener speechListener) {
        this.mSpeechListener = speechListener;
    }

    public interface SpeechListener {
        void onSpeeching(String result);

        void onSpeechEnd(String result);

        void onSpeechTimeout();
    }
}
