package com.pelreria.hillcarracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherUnderMDexShowsTheBundledListOffline() throws Exception {
        App.offline();
        Activity activity = App.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof mDex);
        assertTrue(activity instanceof ExitpageSearchAppActivity);
        RecyclerView grid = activity.findViewById(R.id.recycleview1);
        assertTrue(App.waitFor(() -> grid.getChildCount() == 5));
        TextView first = grid.getChildAt(0).findViewById(R.id.app_name);
        assertEquals("Hill Climb Truck", first.getText().toString());
    }
}
