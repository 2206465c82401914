// Stand-in for the AnyThink ad SDK's reward-video placement: an ad loads later on the main thread, and a shown
// ad plays to its reward at once. Logs under the tag "AnyThink".
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {

	private final String placementId;
	private ATRewardVideoListener listener;
	private boolean ready;

	public ATRewardVideoAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("AnyThink", "load " + placementId);
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	public void show(Activity activity) {
		Log.i("AnyThink", "show " + placementId);
		ready = false;
		ATAdInfo info = new ATAdInfo();
		listener.onRewardedVideoAdPlayStart(info);
		listener.onReward(info);
		listener.onRewardedVideoAdPlayEnd(info);
		listener.onRewardedVideoAdClosed(info);
	}
}
