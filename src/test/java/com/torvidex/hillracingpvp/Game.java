package com.torvidex.hillracingpvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelreria.hillcarracing.App;
import com.pelreria.hillcarracing.R;
import com.pelreria.hillcarracing.mDex;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game screen from the exit page's Skip, as the app does, and reads what reached the native library. */
public class Game {

    public static ActivityController<GGAndroidBase> start(String adsType) throws Exception {
        App.offline();
        Activity exitPage = App.launch();
        mDex.setAdsType(adsType);
        exitPage.findViewById(R.id.skip).performClick();
        Intent intent = shadowOf(exitPage).getNextStartedActivity();
        ActivityController<GGAndroidBase> game = Robolectric.buildActivity(GGAndroidBase.class, intent).setup();
        App.waitFor(() -> false == nativeLog().isEmpty());
        return game;
    }

    /** The lines that the native library logged, in order. */
    public static List<String> nativeLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
