/*
 * Stand-in for the Unity engine's UnityPlayer, which the game hands to the plug-in at run time. It is
 * not the engine: it holds only what the plug-in calls. The host sets currentActivity, and
 * UnitySendMessage shows the call it was given on standard output, for a person or a test to read.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
