package com.zalretro.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huosdk.huounion.sdk.HuoUnionHelper;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README.md): plays the Unity engine's part. Launches MainActivity as the launcher does, then calls
 * on it by name each line of the file named by -Dcalls, "Method" or "Method argument", letting the main thread
 * run between calls; "Account memberId token" gives the sign-in stand-in its account. Asserts nothing, so the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalretro.game");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			shadowOf(Looper.getMainLooper()).idle();
			String[] call = line.trim().split(" ", 2);
			if (call[0].isEmpty() || call[0].startsWith("#"))
				continue;
			System.out.println("> " + line);
			try {
				if (call[0].equals("Account"))
					HuoUnionHelper.getInstance().signIn(call[1].split(" ")[0], call[1].split(" ")[1]);
				else if (call.length == 1)
					MainActivity.class.getMethod(call[0]).invoke(activity);
				else
					MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace(System.out);
			}
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
				System.out.println("started " + started.toUri(0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
