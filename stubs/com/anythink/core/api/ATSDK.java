// Stand-in for the AnyThink ad SDK's entry point: init and start only log, under the tag "AnyThink".
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

	public static void init(Context context, String appId, String appKey) {
		Log.i("AnyThink", "init " + appId);
	}

	public static void start() {
		Log.i("AnyThink", "start");
	}
}
