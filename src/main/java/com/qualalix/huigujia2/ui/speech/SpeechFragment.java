/*
 * Runs a bottom-sheet voice search. Holding the record trigger starts a microphone thread, and
 * each audio frame goes to the speech engine; when VAD is on, frames of other lengths are first
 * re-chunked into 2048-sample parts. Engine events come back through an event listener, which
 * posts partial and final text to a handler. A final result opens the search screen with that text
 * and closes the sheet. The engine is created in onCreate, from a cached or freshly fetched token,
 * and is destroyed with the view; start, frame and stop commands follow the audio source's
 * onBegin, onNewData and onEnd callbacks.
 */
package com.qualalix.huigujia2.ui.speech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.king.view.waveview.WaveView;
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
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.RecordTriggerView;

/**
 * Also acts as the audio source's listener, so microphone callbacks land directly in onBegin,
 * onNewData and onEnd below.
 */
public class SpeechFragment extends BottomSheetDialogFragment implements IAudioSourceListener {

    private Unbinder unbinder;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_wave)
    ImageView iv_wave;
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.tv_speech)
    RecordTriggerView tv_speech;



    /**
     * The arguments bundle is empty; it exists only so the fragment can be recreated by the
     * framework like any argument-carrying fragment.
     */
    public static SpeechFragment newInstance() {
        Bundle args = new Bundle();
        SpeechFragment fragment = new SpeechFragment();
        fragment.setArguments(args);

        return fragment;
    }
    private SogoSpeech sogoSpeech;
    /**
     * Per-session timestamps in milliseconds; 0 means the matching event has not happened yet, so
     * each is written only at its first occurrence, and startRecord zeroes them all again.
     */
    private long timeAtReceiveRecordData = 0l;
    private long timeAtSpeechStart = 0l;
    private long timeAtFirstResult = 0l;
    private long timeAtSpeechStop = 0l;
    private long timeAtLastResult = 0l;
    private long timeAtRecordStop = 0l;
    /**
     * Either read from shared preferences or filled in by the token fetch.
     */
    private String token;

    // handler 常量
    private static final int UPDATE_RESULT = 0x1;
    private static final int UPDATE_PART_RESULT = 0x2;
    private static final int UPDATE_MESSAGE = 0x3;
    private static final int WRITE_STRING_TO_FILE = 0x4;


    /**
     * Set by a wakeup.success event; while true, dealRawVoiceData turns the wakeup requirement off
     * and sends a start command with package 1.
     */
    private boolean hasWakeup = false;
    /**
     * True only when wakeup is needed and the CONTINIOUS_WAKEUP preference is on; it keeps the
     * microphone running after speech ends.
     */
    private boolean continuousWakeup = false;


    /**
     * 数据源类 该数据源具备提供帧数据，暂停，启动，开始，结束等操作
     */
    private DefaultAudioSource mAudioSource;
    /**
     * 是否需要唤醒
     */
    private boolean needWakeup = false;

    /**
     * Engine callbacks hand their text to this handler, so view updates and navigation run on the
     * looper of the thread that built the fragment. Only UPDATE_RESULT and UPDATE_PART_RESULT
     * change anything; other message codes are simply consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Results that arrive while the fragment is being removed, or once it is detached, are
            // dropped, so nothing touches views that are already unbound.
            if (isRemoving() || !isAdded()){
                return true;
            }
            // A null text becomes an empty string, so setText and the search bundle never receive
            // null.
            String text = StringUtils.null2Length0((String) msg.obj);
            switch (msg.what) { // 处理message
                case UPDATE_RESULT: {
                    tv_content.setText(text);
                    Logger.w("MSG_ASR_ONLINE_LAST_RESULT:" + msg.obj);
                    // A final result shows the text, starts the search screen with it and closes
                    // the sheet; dismissing leads to onDestroyView, which stops the microphone and
                    // destroys the engine.
                    toSpeechSearch(text);
                    dismiss();
                }
                break;
                case UPDATE_PART_RESULT:
                    tv_content.setText(text);
                    break;
            }
            return true;
        }

    });
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The audio source is built before init so it exists even when the engine arrives later
        // from the asynchronous token fetch.
        AudioRecordDataProviderFactory factory = new AudioRecordDataProviderFactory(getContext());
        mAudioSource = new DefaultAudioSource(factory);

        FragmentActivity activity = getActivity();

        // Without an attached activity no engine is created, and later start, frame and stop
        // commands are skipped because sogoSpeech stays null.
        if (activity != null) {

           init(activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.speech_fragment, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first; after this the handler's isRemoving/isAdded guard is what keeps
        // late results away from the nulled fields. Stopping the microphone before destroying the
        // engine lets onEnd still send its stop command to a live engine.
        unbinder.unbind();
        stopRecordMic();
        release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The animated wave image is loaded once here; setWaveVisible only toggles its visibility
        // while recording.
        Glide.with(view.getContext()).load(R.drawable.gif_wave).apply(options).into(iv_wave);

        tv_speech.setOnTriggerListener(new RecordTriggerView.OnTriggerListener() {
            @Override
            public void onStateChange(int state) {
                // States 0 (cancelled by sliding out), 2 (slid out of range) and 3 (released and
                // submitted) all stop the microphone; 0 and 2 also cancel the recognition, so only
                // 3 is searched. Only state 1 starts recording.
                switch (state) {
                    case RecordTriggerView.STATE_CANCEL:
                        Logger.w("滑出范围，取消本次录音");
                        setWaveVisible(false);
                        cancelRecordMic();
                        break;
                    case RecordTriggerView.STATE_SUBMIT:
                        Logger.w("未滑出范围，提交本次录音");
                        setWaveVisible(false);
                        stopRecordMic();
                        break;
                    case RecordTriggerView.STATE_VALID:
                        Logger.w("有效，开始录音");
                        setWaveVisible(true);
                        startRecord();
                        break;
                    case RecordTriggerView.STATE_INVALID:
                        Logger.w("无效，滑出范围");
                        setWaveVisible(false);
                        cancelRecordMic();
                        break;
                }

            }
        });
    }

    private void setWaveVisible(boolean visible) {
        if (visible) {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the sheet does
            // not resize between presses.
            iv_wave.setVisibility(View.VISIBLE);
        } else {
            iv_wave.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_close_dialog)
    void onCloseClick() {
        dismiss();
    }



    private CommonSharedPreference getSharedPref() {
        return CommonSharedPreference.getInstance(getContext());
    }


    /**
     * Any earlier engine is destroyed before a new one is made, so two engines never share the
     * listener.
     */
    private void init(Activity activity) {

        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.destroy", "", null, 0, 0);
        }
        // TIMEOUT_STAMP is read as seconds, moved 30 minutes earlier, converted to milliseconds
        // and compared with now. Example: stamp 10,000 s, now 8,000,000 ms gives (10,000 − 1,800)
        // × 1000 − 8,000,000 = 200,000, which is not negative, so the cached token is reused; once
        // now passes 8,200,000 ms a new token is fetched.
        long timeSpentFromLastFetch = getSharedPref().getLong("TIMEOUT_STAMP", 0l) - 30 * 60;
        timeSpentFromLastFetch *= 1000;
        timeSpentFromLastFetch -= System.currentTimeMillis();
        if (timeSpentFromLastFetch < 0) {
            fetchToken(activity);
        } else {
            token = getSharedPref().getString("TOKEN", "");
            initEngine(token, activity);
        }
    }

    /**
     * TokenFetchTask runs asynchronously; both callbacks switch to the UI thread through the
     * activity before touching the engine or showing a toast.
     */
    private void fetchToken(Activity activity) {
        // 获取临时的token
        new TokenFetchTask(activity, SogoSpeech.sBaseUrl, new TokenFetchTask.TokenFetchListener() {
            @Override
            public void onTokenFetchSucc(final String result) {
                Logger.w("onTokenFetchSucc result " + result);

                // An empty token, like a failed fetch, only shows a toast, and no engine is
                // created, so recording has nothing to send to.
                if (TextUtils.isEmpty(result)) {
                    showInitFailed(activity);
                    return;
                }
                token = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A sheet closed before the token came has already run release().
                        if (isAdded()) {
                            initEngine(token,activity);
                        }
                    }
                });
            }

            @Override
            public void onTokenFetchFailed(String errMsg) {
                Logger.w("onTokenFetchFailed errMsg " + errMsg);
                showInitFailed(activity);
            }

        }).execute((Void) null);
    }

    private void showInitFailed(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The listener is registered before the create command so the engine's asr.online.ready reply
     * is not missed. An empty base URL is replaced by a fixed default host first.
     */
    private void initEngine(String mToken, Context context) {
        if (TextUtils.isEmpty(SogoSpeech.sBaseUrl)) {
            SogoSpeech.sBaseUrl = "canary.speech.sogou.com";
        }
        sogoSpeech = new SogoSpeech(context);
        sogoSpeech.registerListener(mEventListener);
        sogoSpeech.send("asr.online.create", null, null, 0, 0);

    }

    /**
     * Opens the search screen with the recognized text and the current city code from
     * LocationUtils.
     */
    private void toSpeechSearch(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("search_input",text);
        bundle.putString("city_code", LocationUtils.getCityCode());
        bundle.putInt("int",0);
        ActivityUtils.startActivity(bundle,SearchActivity.class);
    }

    /**
     * Maps engine event names to handler messages and recording control. Text parameters have
     * full-width periods and commas stripped before they are posted.
     */
    private EventListener mEventListener = new EventListener() {
        @Override
        public void onEvent(String name, final String param, byte[] data, int length, int offset, Object icacheBuffer) {
            Logger.w("@onEvent eventName:" + name + " param:" + param);
            String filterParam = filterPeriod(param);
            // End of speech: with wakeup enabled the wakeup requirement is switched back on, and
            // the microphone is stopped unless continuous wakeup keeps it listening for the next
            // phrase.
            if (TextUtils.equals(name, "asr.online.speech.end")) {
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
                if(!continuousWakeup) {
                    stopRecordMic();
                }

                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "检测到说话结束";
                handler.sendMessage(message);


            } else if (TextUtils.equals(name, "asr.online.speech.start")) {
                if (timeAtSpeechStart == 0) {
                    timeAtSpeechStart = System.currentTimeMillis();
                }
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "检测到说话开始";
                handler.sendMessage(message);

            } else if (TextUtils.equals(name, "asr.online.part.result")) {
                // 这里param只是partial result
                if (timeAtFirstResult == 0) {
                    timeAtFirstResult = System.currentTimeMillis();
                }
                Message message = new Message();
                message.what = UPDATE_PART_RESULT;
                message.obj = filterParam;
                handler.sendMessage(message);
            } else if (TextUtils.equals(name, "asr.online.last.result")) {
                // 得到说话结束及完整的结果
                if (timeAtLastResult == 0) {
                    timeAtLastResult = System.currentTimeMillis();
                }

                Message message = new Message();
                message.what = UPDATE_RESULT;
                if (icacheBuffer != null) {
                    StreamingRecognitionResult result = (StreamingRecognitionResult) icacheBuffer;
                    // The message carries the filtered parameter text whether or not a result
                    // object came with the event.
                    message.obj = filterParam;
                } else {
                   message.obj = filterParam;
                }
                handler.sendMessage(message);


            } else if (TextUtils.equals(name, "asr.online.ready")) {
                // response to asr.online.create, can record now
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "ASR就绪";
                handler.sendMessage(message);

            } else if (TextUtils.equals(name, "asr.online.working")) {
                // response to asr.online.start
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "ASR识别中";
                handler.sendMessage(message);
            } else if (TextUtils.equals(name, "asr.online.completed")) {
                // response to asr.online.stop, sdk completes final recognition
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "ASR完成";
                handler.sendMessage(message);

                message = new Message();
                message.what = WRITE_STRING_TO_FILE;
                handler.sendMessage(message);
            } else if (TextUtils.equals(name, "asr.online.terminate")) {

                // response to asr.online.destroy
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "ASR终止";
                handler.sendMessage(message);
            } else if (TextUtils.equals(name, "wakeup.success")) {
                // 唤醒

                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "唤醒成功，唤醒词：" + filterParam;
                handler.sendMessage(message);

                hasWakeup = true;
            } else if (TextUtils.equals(name, "wakeup.init.success")) {
                Message message = new Message();
                message.what = UPDATE_MESSAGE;
                message.obj = "唤醒初始化成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(String errCode, int errId, String errMsg, Object icacheBuffer) {
            LogUtil.v("xq", "@onError " + errCode + " " + errId + " " + errMsg);
            if (TextUtils.equals(errCode, "error.asr.online.preprocess")) {
                // Under the preprocess code, 3201 shows a no-valid-sound toast and closes the
                // sheet.
                if (errId == 3201) {
                    ToastUtils.showShort("未检测到有效声音");
                    Logger.e("没有检测到有效声音，需要停止录音");
                    stopRecordMic();
                    dismiss();
                }
            } else if (TextUtils.equals(errCode, "error.asr.online.server")) {

            } else if (TextUtils.equals(errCode, "error.asr.online.network")) {

            } else if (TextUtils.equals(errCode, "error.wakeup.init.not")) {
                final Activity activity = getActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请重新初始化！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            if (needWakeup) {
                hasWakeup = false;
                SogoSpeechSettings.shareInstance().setProperty("wakeup.is.needed", true);
            }
            if (continuousWakeup) {
                resetWakeup();
            }
            if (errId == 3201 && continuousWakeup) {
                sogoSpeech.send("asr.online.create", null, null, 0, 0);
                resetWakeup();
            } else {
                stopRecordMic();
            }
        }
    };

    /**
     * Returns null or empty input unchanged; otherwise removes every full-width period and comma,
     * so "你好，世界。" becomes "你好世界".
     */
    private String filterPeriod(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("。")) {
                str = str.replace("。", "");
            }
            if (str.contains("，")) {
                str = str.replace("，", "");
            }
        }
        return  str;
    }

    private boolean containsHouseKeywords(String text) {
        return !TextUtils.isEmpty(text) && (text.contains("栋") || text.contains("幢") || text.contains("室"));

    }

    /**
     * Clears the wakeup flag only when an engine exists.
     */
    private void resetWakeup() {
        if (sogoSpeech != null) {
            hasWakeup = false;
        }
    }

    // 录音线程
    private Thread mAudioSourceThread = null;


    /**
     * Does nothing when no recording thread exists, so repeated stop or cancel calls are harmless.
     * The engine's stop command is sent later, from onEnd.
     */
    private void stopRecordMic(){
        if (mAudioSourceThread != null && mAudioSource != null) {
            mAudioSource.stop();
        }
    }


    /**
     * Zeroing the timestamps makes each first-occurrence check fire again for this session.
     */
    private void startRecord() {
        timeAtReceiveRecordData = 0l;
        timeAtSpeechStart = 0l;
        timeAtFirstResult = 0l;
        timeAtSpeechStop = 0l;
        timeAtLastResult = 0l;
        timeAtRecordStop = 0l;


        // The re-chunking buffer holds up to 16000 samples, is created once and emptied at every
        // start, so leftovers from a previous session are not sent.
        if (resizeDataCache == null) {
            resizeDataCache = new RingBufferFlip(16000);
        }
        resizeDataCache.reset();
        needWakeup = SogoSpeechSettings.shareInstance().needWakeup;
        continuousWakeup = needWakeup && getSharedPref().getBoolean("CONTINIOUS_WAKEUP", false);
        if (continuousWakeup) {
            resetWakeup();
        }
        // Every session starts without a wakeup, so no start command is sent from dealRawVoiceData
        // until the engine reports wakeup.success again.
        hasWakeup = false;
        // 没有录音线程时才创建
        if (mAudioSourceThread == null) {
            // 添加对数据源的监听回调
            mAudioSource.addAudioSourceListener(this);
            // 创建数据输入线程
            mAudioSourceThread = new Thread(mAudioSource, "audioRecordSource");
            // 启动数据源，等待请求输入
            mAudioSourceThread.start();
            Logger.w("mAudioSourceThread.startRecord()...");
        }
    }

    private RingBufferFlip resizeDataCache = null;



    /**
     * Destroying the engine ends its session; the asr.online.terminate reply only posts a status
     * message.
     */
    private void release() {
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.destroy", null, null, 0, 0);
        }
    }

    /**
     * Stops the microphone and drops what was said, so no result comes back.
     */
    private void cancelRecordMic() {
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.cancel", null, null, 0, 0);
        }
        stopRecordMic();
    }

    @Override
    public void onBegin(IAudioSource iAudioSource) {
        // 录音开始后启动识别
        Logger.w("audioSourceManager", "@onBegin 录音开始");
        // Recognition is started only once the microphone actually begins, so no frame is sent
        // before the start command; without an engine (token not fetched) nothing is sent.
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.start", "", null, 0, 0);
        }
    }

    @Override
    public void onNewData(IAudioSource iAudioSource, Object data, long packageId, long timeStamp, int type) {
        // Stamped only at the first frame of a session.
        if (timeAtReceiveRecordData == 0) {
            timeAtReceiveRecordData = System.currentTimeMillis();
        }
        short[] bytes = (short[]) data;
        // 开启VAD时，长度不是2048的数据需要重新分包
        boolean needResize = bytes.length != 2048 && SogoSpeechSettings.shareInstance().enableVad ? true : false;
        if (needResize) {
            resizeShortAudioData(bytes, bytes.length, (int) packageId, false);
        } else {
            dealRawVoiceData(bytes, packageId, timeStamp, type);
        }
    }

    @Override
    public void onEnd(IAudioSource iAudioSource, int i, Exception e, long l) {
        LogUtil.i("audioSourceManager", "@onEnd 录音结束");
        if (timeAtRecordStop == 0) {
            timeAtRecordStop = System.currentTimeMillis();
        }
        // 发送资源数据结束的请求
        if (sogoSpeech != null) {
            sogoSpeech.send("asr.online.stop", null, null, 0, 0);
        }

        // 回收掉监听回调，线程结束
        mAudioSource.removeAudioSourceListener(this);
        mAudioSourceThread = null;

    }

    /**
     * Collects samples in the ring buffer and sends them in 2048-sample parts. Example with
     * 1600-sample frames: the first frame leaves 1600 buffered and returns; the second makes 3200,
     * sends 2048 and keeps 1152 for the next call.
     */
    private void resizeShortAudioData(short[] buffer, int length, int packageId, boolean continuousSendRemain) {
        resizeDataCache.put(buffer, length);
        int available;
        // packageId < 0 标记此时录音结束

        boolean emptyDataInputted = (packageId < 0);
        do {
            available = resizeDataCache.available();
            if (available < 2048 && !emptyDataInputted) {
                return;
            }
            int partSize = Math.min(available, 2048);
            short[] part = new short[partSize];
            resizeDataCache.take(part, partSize);
            if (resizeDataCache.available() == 0
                    && emptyDataInputted) {
                // Only the last part of a drained buffer carries the negative id; earlier parts
                // are sent with a positive one.
                packageId = -Math.abs(packageId);
            } else {
                packageId = Math.abs(packageId);
            }

            try {
                Logger.w("bytes to recognize size is " + partSize + "  part size is " + partSize + "  package id is " + packageId);
                // Re-chunked parts are sent with a fixed timestamp of 16000 and type 0, so the
                // negative id alone marks the end.
                dealRawVoiceData(part, packageId, 16000l, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (resizeDataCache.available() > 0);
        // 需要终止
        if (packageId < 0) {
            // 重置
            resizeDataCache.reset();
        }
    }

    /**
     * Frames are dropped while no engine exists. A type 1 frame is sent with a negative package
     * id, the same end-of-input form used by the re-chunking path.
     */
    private void dealRawVoiceData(short[] buffer, long packageId, long timeStamp, int type) {
        if (sogoSpeech != null) {
            if (hasWakeup) {
                SogoSpeechSettings.shareInstance().setProperty("wakeup.is.needed", false);
                // After a wakeup, the first package restarts recognition before its frame is sent.
                if (packageId == 1) {
                    sogoSpeech.send("asr.online.start", "", null, 0, 0);
                }
            }
            sogoSpeech.send("asr.online.recognize", "", buffer, type == 1 ? -Math.abs((int) packageId) : (int) packageId, 0);

        }
    }
}
