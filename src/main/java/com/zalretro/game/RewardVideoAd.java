/*
 * Wraps the AnyThink reward-video ad for MainActivity. The constructor initialises and starts the
 * ad SDK, creates an ad for one placement, installs a listener and begins loading. show() plays a
 * ready ad, or else reports failure and starts a reload. The listener turns playback outcomes into
 * OnADShow reports, and it uses a flag so that closing after a reward or a play failure adds no
 * interruption report.
 */
package com.zalretro.game;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class RewardVideoAd {

    private static final String LOG_TAG_SDK = "UnitySDK";

    private static String APP_ID = "YOUR_APP_ID";
    private static String APP_KEY = "YOUR_APP_KEY";
    private static String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    private ATRewardVideoAd mRewardVideoAd;
    private MainActivity activity;

    public RewardVideoAd(MainActivity activity) {
        this.activity = activity;

        ATSDK.init(activity, APP_ID, APP_KEY);
        ATSDK.start();
        mRewardVideoAd = new ATRewardVideoAd(activity, PLACEMENT_ID);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            // Reset at each play start and set by onReward or a play failure. The close handler
            // reports an interruption only while it is still false.
            private boolean isReported;

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                Log.i(LOG_TAG_SDK, error.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // Loading the next ad as soon as one starts playing lets a later show() find one
                // ready.
                mRewardVideoAd.load();
                isReported = false;
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                isReported = true;
                activity.OnADShow(CustomUnityActivity.AD_STATUS_FAILURE, error.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                if (!isReported)
                    activity.OnADShow(CustomUnityActivity.AD_STATUS_INTERRUPT, "取消播放");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                isReported = true;
                activity.OnADShow(CustomUnityActivity.AD_STATUS_SUCCESS, "");
            }
        });

        mRewardVideoAd.load();
    }

    public void show() {
        if (mRewardVideoAd.isAdReady())
            mRewardVideoAd.show(activity);
        else {
            // Starts a load for later calls, while this call reports failure at once.
            mRewardVideoAd.load();
            activity.OnADShow(CustomUnityActivity.AD_STATUS_FAILURE, "广告未准备好");
        }
    }
}
