/*
 * Connects the Unity bridge to the HuoUnion SDK and the reward-video ad. The overridden entry
 * points forward login, logout, pay, exit and role data to HuoUnionHelper. The SDK callback
 * methods turn results into the parent's On* messages. The SDK is initialised in onCreate, and its
 * init callback sets isInit, creates the ad and sends OnInit. Role fields are cached by Record and
 * updated by RecordLevel and RecordName, and each of these submits the whole cached set.
 */
package com.zalretro.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CustomUnityActivity implements IHuoUnionSDKCallback {

	private RewardVideoAd rewardVideoAd;
	private boolean isInit;
	private String serverId, serverName;
	private String roleId, roleName;
	private int level, vipLevel;

	/**
	 * Submits a snapshot of all six cached role fields, tagged with the given event code. Fields
	 * that Record never set go out as null or 0.
	 */
	private void submitRole(String event) {
		HuoUnionUserInfo user = new HuoUnionUserInfo();

		user.setEvent(event);
		user.setServerId(serverId); //区服ID
		user.setServerName(serverName); //区服名称
		user.setRoleId(roleId); //角色ID
		user.setRoleName(roleName); //角色名称
		user.setRoleLevel(level);    //角色等级
		user.setRoleVip(vipLevel); //角色vip等级

		HuoUnionHelper.getInstance().submitRoleEvent(user);
	}

	@Override
	public void Exit() {
		super.Exit();

		HuoUnionHelper.getInstance().exitGame();
	}

	@Override
	public void ExitDirectly() {
		// The SDK's kill runs first, and the parent's process kill then follows as a fallback.
		HuoUnionHelper.getInstance().killGame(this);

		super.ExitDirectly();
	}

	@Override
	public void Init() {
		// Before SDK init succeeds nothing is sent here. OnInit is then sent from onInitResult
		// instead, so it is not lost by calling Init early.
		if (isInit)
			OnInit();
	}

	@Override
	public void Login() {
		super.Login();

		HuoUnionHelper.getInstance().login();
	}

	@Override
	public void Logout() {
		super.Logout();

		HuoUnionHelper.getInstance().logout();
	}

	/**
	 * RewardVideoAd and ShowAD call this with an AD_STATUS_* code. For example, status 2 with
	 * message m becomes a JSON object holding status 2 and errMsg m, sent as OnADShow.
	 */
	public void OnADShow(int status, String errMsg) {
		try {
			JSONObject json = new JSONObject();
			json.put("status", status);
			json.put("errMsg", errMsg);

			OnADShow(json.toString());
		}
		catch (JSONException e) {
			Log.i(LOG_TAG_SDK, e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void OpenAppStore() {
		// Only logs, so unlike the parent it neither opens a store nor exits.
		Log.i(LOG_TAG_SDK, "OpenAppStore");
	}

	@Override
	public void Pay(String jsonStr) {
		super.Pay(jsonStr);
		
		// Expects an "order" object with amount, cp_order_id, product_id, product_cnt,
		// product_name and product_desc. Any missing or mistyped field cancels the whole payment
		// with only a log line.
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject order = json.getJSONObject("order");

			// The JSON amount is divided by 100 to give the price, e.g. 648 becomes 6.48.
			float amount = (float)(order.getDouble("amount") / 100);
			Order payOrder = new Order();
			payOrder.setIsStandard(2);
			payOrder.setCurrency("CNY");
			String cpOrderId = order.getString("cp_order_id");
			payOrder.setCpOrderId(cpOrderId);
			payOrder.setProductPrice(amount);
			payOrder.setProductId(order.getString("product_id"));
			payOrder.setProductCnt(order.getInt("product_cnt"));
			payOrder.setProductName(order.getString("product_name"));
			payOrder.setProductDesc(order.getString("product_desc"));
			// The CP order id is sent twice, as the order id and as the extra data.
			payOrder.setExt(cpOrderId);

			HuoUnionHelper.getInstance().pay(payOrder);
		}
		catch (JSONException e) {
			Log.i(LOG_TAG_SDK, e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void Record(String jsonRoleVo) {
		super.Record(jsonRoleVo);
		
		try {
			JSONObject json = new JSONObject(jsonRoleVo);

			// The fields are assigned in order, so if a later one is missing, the earlier ones are
			// already replaced, but nothing is submitted.
			serverId = json.getString("zoneId");
			serverName = json.getString("zoneName");
			roleId = json.getString("roleId");
			roleName = json.getString("roleName");
			level = json.getInt("roleLevel");
			vipLevel = json.getInt("roleVipLevel");

			submitRole("1");

			// This is read after the first submit, so a missing isNewRole still lets event "1" go
			// out. Any positive value also submits event "2".
			int isNewRole = json.getInt("isNewRole");
			if(isNewRole > 0) {
				submitRole("2");
			}
		}
		catch (JSONException e) {
			Log.i(LOG_TAG_SDK, e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void RecordLevel(String level) {
		super.RecordLevel(level);

		// Only the level is replaced; the other fields keep what Record last stored.
		this.level = Integer.valueOf(level);
		submitRole("3");
	}

	@Override
	public void RecordName(String name) {
		super.RecordName(name);

		roleName = name;
		submitRole("5");
	}

	@Override
	public void ShowAD() {
		super.ShowAD();

		// rewardVideoAd exists only after SDK init succeeds, so before that a failure status is
		// reported at once.
		if (rewardVideoAd != null)
			rewardVideoAd.show();
		else
			OnADShow(AD_STATUS_FAILURE, "广告未初始化");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity is passed as the callback, so SDK results arrive in the on* methods below.
		HuoUnionHelper.getInstance().init(this, this, false);
	}

	@Override
	public void onExitGameResult(int extExitSdkResult) {
		// Code 0 does nothing, 1 kills the game through the SDK, and -1 shows the SDK's default
		// exit UI. Any other value is ignored.
		switch (extExitSdkResult) {
		case 0:

			break;
		case 1:

			HuoUnionHelper.getInstance().killGame(this);
			break;
		case -1:

			HuoUnionHelper.getInstance().showDefaultExitUI();
			break;
		default:
			break;
		}
	}

	//sdk初始化结果
	@Override
	public void onInitResult(int status, String message) {
		Log.i(LOG_TAG_SDK, "SDK初始化：" + status + "-" + message);

		// Only status -1 is handled as failure: it shows a toast and leaves isInit false. Any
		// other status counts as success.
		if (status == -1) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		else {
			isInit = true;
			rewardVideoAd = new RewardVideoAd(this);
			OnInit();
		}
	}

	@Override
	public void onLoginFail(int returnCode, String message) {
		Log.i(LOG_TAG_SDK, "登录失败：" + returnCode + "-" + message);

		OnLoginFailure();
	}

	@Override
	public void onLoginSuccess(UserToken userToken) {
		// The token object supplies only the user id and the token. Login type and user name go
		// out as empty strings.
		OnLoginSuccess("", userToken.cp_mem_id, "", userToken.cp_user_token);
	}

	@Override
	public void onLogoutFinished(int status) {
		// Reports success whatever status the SDK passes.
		OnLogoutSuccess();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		HuoUnionHelper.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPayFail(int errorCode, String errorMessage) {

	}

	@Override
	public void onPaySuccess() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		HuoUnionHelper.getInstance().onRestart();

		super.onRestart();
	}

	@Override
	public void submitRoleEventResult(int statusCode, String msg) {

	}
}
