/*
 * Hosts the four bottom tabs, each backed by one fragment that is added on its first selection and
 * afterwards only hidden and shown. showTab is the one place that switches fragments, and it keeps
 * mCurrentTab and the tab bar in step. The activity also listens on EventBus for
 * OnGotoEnquiryEvent, which switches to the enquiry tab, and it opens the voice-search sheet only
 * after a RECORD_AUDIO request.
 */
package com.qualalix.huigujia2.ui;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.event.OnGotoEnquiryEvent;
import com.qualalix.huigujia2.ui.eval.EnquiryFragment;
import com.qualalix.huigujia2.ui.map.MapFragment;
import com.qualalix.huigujia2.ui.speech.SpeechFragment;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.ui.me.MeFragment;
import com.qualalix.huigujia2.ui.news.NewsFragment2;
import com.qualalix.huigujia2.util.RegionUtils;
import com.qualalix.huigujia2.widget.TextTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: the tabs 地图, 估价, 资讯 and 我的 along the bottom, one fragment each.
 */
public class MainActivity extends BaseActivity {
    /**
     * The order must match mFragments: tab position i shows mFragments.get(i).
     */
    private static final String[] TAB_TITLES = {"地图", "估价", "资讯", "我的"};

    private CommonTabLayout tab_layout;
    private List<Fragment> mFragments;
    /**
     * -1 means no fragment is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initView() {
        hideToolBar();
        // Index 1 must stay the EnquiryFragment, since onEvent casts mFragments.get(1) to it.
        mFragments = Arrays.asList(
                MapFragment.newInstance(),
                EnquiryFragment.newInstance(),
                NewsFragment2.newInstance(),
                MeFragment.newInstance());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabEntities.add(new TextTab(title));
        }
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setTabData(tabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Shows the map tab at start; because mCurrentTab is -1, this adds the first fragment and
        // hides none.
        showTab(0);
        // 估价: the region picker's provinces, and 去估价 from a community page
        RegionUtils.fetchProvinces(this);
        // Registered only after the tabs exist, since onEvent calls showTab; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_voice).setOnClickListener(v -> onVoiceClick());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 去估价: shows the 估价 tab. A fragment shown for the first time makes its view (and so
     * subscribes) only now, after this event was dispatched, so it is handed the event here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGotoEnquiryEvent event) {
        // Read before showTab, because showTab adds the fragment when it is not yet added.
        boolean added = mFragments.get(1).isAdded();
        showTab(1);
        if (!added) {
            // showTab commits asynchronously, so the pending transaction is run now to create the
            // fragment's view before the event is forwarded.
            getSupportFragmentManager().executePendingTransactions();
            ((EnquiryFragment) mFragments.get(1)).onEvent(event);
        }
    }

    /**
     * The voice-search sheet records, so it opens once RECORD_AUDIO is granted.
     */
    private void onVoiceClick() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                SpeechFragment.newInstance().show(getSupportFragmentManager(), "speech");
            } else {
                ToastUtils.showShort("语音搜索需要录音权限");
            }
        });
    }

    /**
     * Adds the tab's fragment on first use and hides the others.
     */
    private void showTab(int position) {
        // Selecting the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (position == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments.get(mCurrentTab));
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.layout_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        // mCurrentTab is set before the tab bar is updated, so if setCurrentTab reports the
        // selection back, the early return above ends it.
        mCurrentTab = position;
        // Keeps the tab bar in step when the switch comes from code, such as onEvent or the
        // initial showTab(0).
        tab_layout.setCurrentTab(position);
    }
}
