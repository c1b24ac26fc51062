// Stand-in for the Cocos2d-x helper: the engine's writable folder is the app's files folder.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Activity activity;

    public static String getCocos2dxWritablePath() {
        return activity.getFilesDir().getAbsolutePath();
    }
}
