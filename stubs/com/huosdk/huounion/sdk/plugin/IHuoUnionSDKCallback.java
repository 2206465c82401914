// Stand-in for the HuoUnion SDK's callback: the answers that the SDK gives to the game.
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {

	void onInitResult(int status, String message);

	void onLoginSuccess(UserToken userToken);

	void onLoginFail(int returnCode, String message);

	void onLogoutFinished(int status);

	void onPaySuccess();

	void onPayFail(int errorCode, String errorMessage);

	void submitRoleEventResult(int statusCode, String msg);

	void onExitGameResult(int extExitSdkResult);
}
