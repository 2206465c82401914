// Stand-in for the Unity engine's UnityPlayer: a message to a game object is only logged, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
		Log.i("Unity", gameObject + "." + methodName + ": " + parameter);
	}
}
