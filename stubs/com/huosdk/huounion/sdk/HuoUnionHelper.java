// Stand-in for the HuoUnion sign-in and billing SDK: answers on the game's callback and logs, under the tag
// "HuoUnion", every call it gets. Sign-in knows only the account given to signIn by the start or a test;
// billing always answers unpaid.
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.Arrays;

public class HuoUnionHelper {

	private static final String TAG = "HuoUnion";
	private static final HuoUnionHelper instance = new HuoUnionHelper();

	private IHuoUnionSDKCallback callback;
	private String memId, token;

	public static HuoUnionHelper getInstance() {
		return instance;
	}

	/** The account that login() signs in; null for none. */
	public void signIn(String memId, String token) {
		this.memId = memId;
		this.token = token;
	}

	/** Answers later on the main thread, as an init over the network would. */
	public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
		Log.i(TAG, "init debug=" + debug);
		this.callback = callback;
		new Handler(Looper.getMainLooper()).post(() -> callback.onInitResult(1, "init ok"));
	}

	public void login() {
		Log.i(TAG, "login");
		if (memId == null) {
			callback.onLoginFail(-1, "no account");
			return;
		}
		UserToken userToken = new UserToken();
		userToken.cp_mem_id = memId;
		userToken.cp_user_token = token;
		callback.onLoginSuccess(userToken);
	}

	public void logout() {
		Log.i(TAG, "logout");
		signIn(null, null);
		callback.onLogoutFinished(1);
	}

	public void pay(Order order) {
		Log.i(TAG, "pay " + order);
		callback.onPayFail(-1, "unpaid");
	}

	public void submitRoleEvent(HuoUnionUserInfo info) {
		Log.i(TAG, "submitRoleEvent " + info);
		callback.submitRoleEventResult(1, "ok");
	}

	public void exitGame() {
		Log.i(TAG, "exitGame");
		callback.onExitGameResult(1);
	}

	public void killGame(Activity activity) {
		Log.i(TAG, "killGame");
		activity.finish();
	}

	public void showDefaultExitUI() {
		Log.i(TAG, "showDefaultExitUI");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}
}
