/*
 * Launches the app offline and checks three things: it runs under mDex, the exit page is the
 * launcher, and the bundled list shows as a five-column grid of five games in a fixed order, each
 * with a placeholder icon and a rating.
 */
package com.pelreria.hillcarracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar1).getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.app_name)).getText().toString());
            String rating = ((TextView) row.findViewById(R.id.rate_real)).getText().toString();
            // A rating has one digit on each side of the point, 1 to 4 before it and 1 to 9 after,
            // so 3.7 passes while 5.0 and 4.0 fail.
            assertTrue(rating, rating.matches("[1-4]\\.[1-9]"));
            ImageView icon = row.findViewById(R.id.appicon);
            // Offline, every row's icon is still the placeholder resource.
            assertEquals(R.drawable.placeholder, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("Hill Climb Truck", "Moto Racing 3D", "Offroad Jeep Drive",
                "City Bus Simulator", "Drift Car Racing"), names);
    }
}
