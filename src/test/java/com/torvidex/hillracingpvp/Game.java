package com.torvidex.hillracingpvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.pelreria.hillcarracing.App;
import com.pelreria.hillcarracing.R;
import com.pelreria.hillcarracing.mDex;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game screen from the exit page's Skip, as the app does, and talks to it as the engine does. */
public class Game {

    /** The game screen, started and signed in, with mDex's ads type set to adsType. */
    public static ActivityController<GGAndroidBase> start(String adsType) throws Exception {
        App.offline();
        Activity exitPage = App.launch();
        mDex.setAdsType(adsType);
        exitPage.findViewById(R.id.skip).performClick();
        Intent intent = shadowOf(exitPage).getNextStartedActivity();
        ActivityController<GGAndroidBase> game = Robolectric.buildActivity(GGAndroidBase.class, intent).setup();
        App.waitFor(() -> nativeLog().contains("GGCppInbox(SIGN_IN_SUCCEEDED,001,)"));
        return game;
    }

    /** A command from the engine, handled on the main looper. */
    public static void inbox(String type, String value1, String value2, String value3) {
        GGAndroidBase.GG_JAVA_INBOX(type, value1, value2, value3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lines that the native library logged, in order. */
    public static List<String> nativeLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The last count lines that the native library logged. */
    public static List<String> lastNativeLines(int count) {
        List<String> lines = nativeLog();
        return lines.subList(Math.max(0, lines.size() - count), lines.size());
    }

    /** The last line that the native library logged. */
    public static String lastNativeLine() {
        List<String> last = lastNativeLines(1);
        return last.isEmpty() ? null : last.get(0);
    }

    /** Whether the screen is kept on. */
    public static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
