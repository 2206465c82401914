/*
 * Drives MainActivity under Robolectric by calling its Unity-facing methods and SDK callbacks
 * directly, then compares what the stub SDKs logged under the tags "Unity", "AnyThink", "HuoUnion"
 * and "UnitySDK" with exact expected text. JUnit builds a new test object for each method, so
 * every test gets its own controller and activity from the fields. Most tests call launch first,
 * so that only their own calls show up in the logs. The HuoUnion init answer and AnyThink ad loads
 * are posted to the main looper, so they arrive only after the looper runs.
 */
package com.zalretro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.huosdk.huounion.sdk.HuoUnionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Left open on purpose: each test closes it with "}" or with ",'isNewRole':1}", so one prefix
	 * serves both an existing role and a new one.
	 */
	private static final String ROLE = "{'zoneId':'1','zoneName':'S1','roleId':'r9','roleName':'Hero','roleLevel':3,'roleVipLevel':2";

	/** MainActivity as the launcher starts it, not yet created. */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
			RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalretro.game"));
	/**
	 * The instance the controller drives, so calls on it reach the activity that create or setup
	 * prepared.
	 */
	private final MainActivity activity = controller.get();

	/** Starts the activity and lets the SDKs answer its init, then forgets the log. */
	private void launch() {
		controller.setup();
		// Dropping the launch output means each expected string holds only what the test's own
		// calls logged.
		ShadowLog.clear();
	}

	/** The messages logged under tag, one a line; "Unity" gives those that reached Unity. */
	private static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		// Each message ends with a newline, so "" means nothing was logged under the tag, and two
		// messages read "a\nb\n".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	@Test
	public void launchSendsOnInitOnceTheSdkAnswersAndLoadsAnAd() {
		controller.create();
		// After create alone, the posted init answer is still queued, so this Init is expected to
		// send nothing to Unity.
		activity.Init();
		assertEquals("", log("Unity"));
		shadowOf(Looper.getMainLooper()).idle();
		activity.Init();
		// Two OnInit lines are expected: one arrives during idle along with the init answer, and
		// one comes from the second Init.
		assertEquals("SDKMgr.OnInit: \nSDKMgr.OnInit: \n", log("Unity"));
		// This log is never cleared here, so it fixes the order of init, start and load but not
		// the moment each happened.
		assertEquals("init YOUR_APP_ID\nstart\nload YOUR_PLACEMENT_ID\n", log("AnyThink"));
	}

	@Test
	public void failedInitShowsTheMessageAndLeavesAdsOff() {
		controller.create();
		// A status other than the success value 1 is expected to raise a toast with the message
		// and leave ads uninitialised. After that, Init sends nothing and ShowAD answers status 2.
		activity.onInitResult(-1, "网络错误");
		activity.Init();
		activity.ShowAD();
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		assertEquals("SDKMgr.OnADShow: {\"status\":2,\"errMsg\":\"广告未初始化\"}\n", log("Unity"));
	}

	@Test
	public void loginSendsTheAccountAndLogoutForgetsIt() {
		launch();
		// The account set here is what the HuoUnion stub's login returns; Logout clears it, so the
		// second Login fails.
		HuoUnionHelper.getInstance().signIn("10086", "tok");
		activity.Login();
		activity.Logout();
		activity.Login();
		assertEquals("SDKMgr.OnLoginSuccess: {\"loginType\":\"\",\"userId\":\"10086\",\"userName\":\"\",\"token\":\"tok\"}\n"
				+ "SDKMgr.OnLogoutSuccess: \nSDKMgr.OnLoginFailure: \n", log("Unity"));
	}

	@Test
	public void payOrdersInYuanAndSkipsAnIncompleteOrder() {
		launch();
		// Amount is in fen: 648 becomes price 6.48, and ext repeats cp_order_id.
		activity.Pay("{'order':{'cp_order_id':'A1','amount':648,'product_id':'gem','product_cnt':2,'product_name':'Gems','product_desc':'Bag'}}");
		// Missing product fields: this order is expected to reach neither the SDK nor Unity.
		activity.Pay("{'order':{'cp_order_id':'A2','amount':100}}");
		assertEquals("pay cpOrderId=A1 price=6.48 currency=CNY standard=2 productId=gem cnt=2 name=Gems desc=Bag ext=A1\n", log("HuoUnion"));
		assertEquals("", log("Unity"));
	}

	@Test
	public void roleReportsCarryTheRecordedRole() {
		launch();
		activity.Record(ROLE + ",'isNewRole':1}");
		activity.Record(ROLE + "}");
		// Three Record reports (events 1, 2, 1) are followed by event 3 with level 12. Then event
		// 5 carries the new name X and keeps level 12, so updates build on the recorded role.
		activity.RecordLevel("12");
		activity.RecordName("X");
		String role = " server=1/S1 role=r9/Hero level=3 vip=2\n";
		assertEquals("submitRoleEvent event=1" + role + "submitRoleEvent event=2" + role + "submitRoleEvent event=1" + role
				+ "submitRoleEvent event=3 server=1/S1 role=r9/Hero level=12 vip=2\n"
				+ "submitRoleEvent event=5 server=1/S1 role=r9/X level=12 vip=2\n", log("HuoUnion"));
	}

	@Test
	public void showAdRewardsAPlayAndReloadsWhenNoneIsReady() {
		launch();
		// The stub's show plays through to reward and close at once, so the first call reports
		// status 0 and reloads. That new ad is ready only once the looper runs, so the second call
		// finds none, reports status 2 and loads again.
		activity.ShowAD();
		activity.ShowAD();
		assertEquals("SDKMgr.OnADShow: {\"status\":0,\"errMsg\":\"\"}\n"
				+ "SDKMgr.OnADShow: {\"status\":2,\"errMsg\":\"广告未准备好\"}\n", log("Unity"));
		assertEquals("show YOUR_PLACEMENT_ID\nload YOUR_PLACEMENT_ID\nload YOUR_PLACEMENT_ID\n", log("AnyThink"));
	}

	@Test
	public void adClosedWithoutRewardIsCancelledAndAFailedPlayIsReportedOnce() {
		// Every ATRewardVideoAd built inside this block is a mock, so nothing plays on its own and
		// the callbacks are fired by hand.
		try (MockedConstruction<ATRewardVideoAd> ads = mockConstruction(ATRewardVideoAd.class)) {
			launch();
			ArgumentCaptor<ATRewardVideoListener> captor = ArgumentCaptor.forClass(ATRewardVideoListener.class);
			verify(ads.constructed().get(0)).setAdListener(captor.capture());
			ATRewardVideoListener listener = captor.getValue();
			listener.onRewardedVideoAdPlayStart(null);
			// A close after a play start with no onReward is expected to report status 1,
			// cancelled.
			listener.onRewardedVideoAdClosed(null);
			listener.onRewardedVideoAdPlayStart(null);
			listener.onRewardedVideoAdPlayFailed(new AdError("no fill"), null);
			// A play failure reports status 2 with the AdError's text; the close that follows adds
			// no second report.
			listener.onRewardedVideoAdClosed(null);
		}
		assertEquals("SDKMgr.OnADShow: {\"status\":1,\"errMsg\":\"取消播放\"}\n"
				+ "SDKMgr.OnADShow: {\"status\":2,\"errMsg\":\"no fill\"}\n", log("Unity"));
	}

	@Test
	public void exitFollowsTheSdkAnswer() {
		launch();
		activity.onExitGameResult(0);
		activity.onExitGameResult(-1);
		assertFalse(activity.isFinishing());
		assertEquals("showDefaultExitUI\n", log("HuoUnion"));
		// The stub answers exitGame with status 1 at once, and Exit is expected to end with the
		// activity finishing.
		activity.Exit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDirectlyAndRestartEndTheProcess() {
		// A fixed pid lets wasKilled confirm that the activity killed its own process.
		ShadowProcess.setPid(4321);
		launch();
		Runtime runtime = mock(Runtime.class);
		// With getRuntime mocked, exit(0) returns instead of ending the JVM that runs the tests.
		try (MockedStatic<Runtime> runtimes = mockStatic(Runtime.class)) {
			runtimes.when(Runtime::getRuntime).thenReturn(runtime);
			activity.Restart();
			Intent restart = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
			// From here exit throws, so ExitDirectly stops there, and assertThrows proves that it
			// reached exit.
			doThrow(new Error("exited")).when(runtime).exit(0);
			assertThrows(Error.class, activity::ExitDirectly);
		}
		assertEquals("killGame\n", log("HuoUnion"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(4321));
		// Two calls in all: ExitDirectly stops at its first exit, so Restart made exactly one.
		verify(runtime, times(2)).exit(0);
	}

	@Test
	public void joinGroupOpensTheKeyAndIgnoresBadInput() {
		launch();
		activity.JoinGroup("{'key':'abc'}");
		// The key ends up in the url query parameter of the started intent's data.
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("url").endsWith("&k=abc"));
		activity.JoinGroup("{}");
		// A missing key or non-JSON input is expected to start nothing and throw nothing.
		activity.JoinGroup("oops");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void storeReportAndPagesOnlyLog() {
		launch();
		activity.OpenAppStore();
		activity.Report("{}");
		activity.ShowPrivacy();
		activity.ShowUserProtocol();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// The full-width colon after "Report" is part of the expected text.
		assertEquals("OpenAppStore\nReport：{}\nShowPrivacy\nShowUserProtocol\n", log("UnitySDK"));
	}

	@Test
	public void sdkGetsResultsIntentsPermissionsAndRestart() {
		launch();
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.newIntent(new Intent("x"));
		activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
		controller.pause().stop().restart();
		// Each callback is expected to be passed on to the SDK, as the stub logs its arguments.
		// RESULT_OK prints as -1 and a null intent as null.
		assertEquals("onActivityResult 7 -1 null\nonNewIntent Intent { act=x }\n"
				+ "onRequestPermissionsResult 3 [p] [0]\nonRestart\n", log("HuoUnion"));
	}
}
