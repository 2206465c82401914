/*
 * Bridges a Unity game to native Android code. The public methods are entry points, and most of
 * them only log here, so a subclass overrides them to call a platform SDK. The protected On*
 * methods report results back by sending a named message to the Unity object "SDKMgr". The exit
 * path finishes the activity, kills each running process whose name equals the package name, and
 * then ends the VM.
 */
package com.zalretro.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomUnityActivity extends UnityPlayerActivity {

	protected static final String LOG_TAG_SDK = "UnitySDK";
	
	// 广告状态
	public static final int AD_STATUS_SUCCESS = 0;
	public static final int AD_STATUS_INTERRUPT = 1;
	public static final int AD_STATUS_FAILURE = 2;

	/**
	 * Every On* report goes through here. Unity delivers it to the method with this name on the
	 * GameObject "SDKMgr", so both names must exist in the scene. The payload is always a string,
	 * and it is empty when there is nothing to send.
	 */
	public static void SendMessage(String methodName, String parameter) {
		UnityPlayer.UnitySendMessage("SDKMgr", methodName, parameter);
	}
	
	/**
	 * The pid list is collected before the activity finishes. It normally contains this process
	 * itself, so killProcess may end execution before System.exit(0) is reached. Any exception is
	 * only printed, and the method then returns.
	 */
	public static void exitGameProcess(Context context) {
		Log.i(LOG_TAG_SDK, "exitGameProcess");
        try {
            List<Integer> pidList = getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            for (int pid : pidList) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Matches process names to the package name exactly, so secondary processes named
	 * "package:suffix" are left out. The result is an empty list, never null, when no processes
	 * are reported.
	 */
	private static List<Integer> getGameProcessId(Context context) {
        List<Integer> pidList = new ArrayList<Integer>();
        Iterator<ActivityManager.RunningAppProcessInfo> appProcessInfoIterator = getRunningAppProcessInfos(context);
        if (null != appProcessInfoIterator) {
            String processName = context.getPackageName();
            while (appProcessInfoIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = appProcessInfoIterator.next();
                // 此处使用包名与进程名是否相等来判断是否为主进程
                if (processInfo.processName.equals(processName)) {
                    pidList.add(processInfo.pid);
                }
            }
        }

        return pidList;
    }
	
	/**
	 * Returns null rather than an empty iterator when the system list is null or empty, which is
	 * why the caller checks for null.
	 */
	private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (null != runningAppProcesses && !runningAppProcesses.isEmpty()) {
            return runningAppProcesses.iterator();
        } else {
            return null;
        }
    }
	
	public void Exit()
	{
		Log.i(LOG_TAG_SDK, "Exit");
	}
	
	/**
	 * On success exitGameProcess ends the process, so code an override places after this call will
	 * not run.
	 */
	public void ExitDirectly() {
		Log.i(LOG_TAG_SDK, "ExitDirectly");
		
		exitGameProcess(this);
	}
	
	/**
	 * Expects JSON with a string field "key", which is appended as is to the end of a fixed
	 * deep-link URI and launched with an implicit intent. Bad JSON, a missing key or no app for
	 * the URI is swallowed without a log.
	 */
	public void JoinGroup(String jsonParam) {
		Log.i(LOG_TAG_SDK, "JoinGroup");
		
		try {
			JSONObject param = new JSONObject(jsonParam);
			String key = param.getString("key");
			
			Intent intent = new Intent();
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));			
			startActivity(intent);
		}
		catch (Exception e)	{
			
		}
	}
	
	public void OpenAppStore() {
		Log.i(LOG_TAG_SDK, "OpenAppStore");
		
		try {
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			String marketPackage = activityInfo.metaData.getString("MARKET_PACKAGE");
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		    intent.setPackage(marketPackage);  
		    startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Runs even when the store could not be opened, so this method always ends in
			// ExitDirectly, through a subclass override if one exists.
			ExitDirectly();			
		}
	}
	
	public void Init() {
		Log.i(LOG_TAG_SDK, "Init");
	}
	
	public void Login() {
		Log.i(LOG_TAG_SDK, "Login");
	}
	
	public void Logout() {
		Log.i(LOG_TAG_SDK, "Logout");
	}
	
	public void Pay(String jsonStr) {
		Log.i(LOG_TAG_SDK, "Pay: " + jsonStr);
	}
	
	public void Record(String jsonRoleVo) {
		Log.i(LOG_TAG_SDK, "Record: " + jsonRoleVo);
	}
	
	public void RecordLevel(String level) {
		Log.i(LOG_TAG_SDK, "RecordLevel: " + level);
	}
	
	public void RecordName(String name) {
		Log.i(LOG_TAG_SDK, "RecordName: " + name);
	}
	
	public void Report(String jsonEvent) {
		Log.i(LOG_TAG_SDK, "Report：" + jsonEvent);
	}
	
	/**
	 * makeRestartActivityTask clears the current task and starts the launcher activity afresh.
	 * Exiting right after means that activity comes up in a new process.
	 */
	public void Restart() {
		Log.i(LOG_TAG_SDK, "Restart");
		
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        mainIntent.setPackage(getPackageName());
        startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
	}
	
	public void ShowAD() {
		Log.i(LOG_TAG_SDK, "ShowAD");
	}

	public void ShowPrivacy() {
		Log.i(LOG_TAG_SDK, "ShowPrivacy");
	}
	
	public void ShowUserProtocol() {
		Log.i(LOG_TAG_SDK, "ShowUserProtocol");
	}

	/**
	 * jsonStr is forwarded unchanged; the subclass builds it from a status code and a message.
	 */
	protected void OnADShow(String jsonStr) {
		Log.i(LOG_TAG_SDK, "OnADShow:" + jsonStr);
		
		SendMessage("OnADShow", jsonStr);
	}
	
	protected void OnInit() {
		Log.i(LOG_TAG_SDK, "OnInit");
		
		SendMessage("OnInit", "");
	}

	protected void OnLoginCancel() {
		Log.i(LOG_TAG_SDK, "OnLoginCancel");
		
		SendMessage("OnLoginCancel", "");
	}

	protected void OnLoginFailure() {
		Log.i(LOG_TAG_SDK, "OnLoginFailure");

		SendMessage("OnLoginFailure", "");
	}

	/**
	 * Sends the four values under the keys loginType, userId, userName and token. Only uid is
	 * written to the log.
	 */
	protected void OnLoginSuccess(String loginType, String uid, String username, String token) {
		JSONObject json = new JSONObject();
		
		try {
			json.put("loginType", loginType);
			json.put("userId", uid);
			json.put("userName", username);
			json.put("token", token);
		} catch (JSONException e) {
			
		}
		
		String jsonStr = json.toString();
		Log.i(LOG_TAG_SDK, "OnLoginSuccess: " + uid);
		
		SendMessage("OnLoginSuccess", jsonStr);
	}
	
	protected void OnLogoutFailure() {
		Log.i(LOG_TAG_SDK, "OnLogoutFailure");
		
		SendMessage("OnLogoutFailure", "");
	}

	protected void OnLogoutSuccess() {
		Log.i(LOG_TAG_SDK, "OnLogoutSuccess");
	
		SendMessage("OnLogoutSuccess", "");
	}
}
