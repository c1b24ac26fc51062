// Stand-in for the Cocos2d-x GL view: a plain view. There is no GL here, so queued events run on
// the main looper, in order.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
    }

    public void queueEvent(Runnable runnable) {
        glThread.post(runnable);
    }
}
