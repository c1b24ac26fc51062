/*
 * Launches the app through its launcher intent and waits for the exit page's game grid to fill,
 * printing each game's name and rating. It then taps Skip, builds the game screen from the intent
 * that Skip started, and prints the class of the banner view it holds.
 */
package com.pelreria.hillcarracing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android does and prints what the screens show (see README).
 * Without a proxy setting no network is connected, so the list comes from the bundled file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // A proxy property means a game-list server can be reached, so the network is left alone;
        // otherwise both networks are cut and the bundled list is shown.
        if (System.getProperty("http.proxyHost") == null) {
            App.offline();
        }
        Activity exitPage = App.launch();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + exitPage.getClass().getName());
        RecyclerView grid = exitPage.findViewById(R.id.recycleview1);
        // Rows appear only after the list has been loaded on the main looper, so the count is read
        // after waiting.
        App.waitFor(() -> grid.getChildCount() > 0);
        System.out.println("Games shown: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.app_name)).getText()
                    + "  rating " + ((TextView) row.findViewById(R.id.rate_real)).getText());
        }

        System.out.println("Tapping Skip");
        exitPage.findViewById(R.id.skip).performClick();
        // Robolectric records a started activity instead of running it, so the game screen is
        // built here from that recorded intent.
        Intent intent = shadowOf(exitPage).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("Game screen opened: " + game.getClass().getName()
                + (exitPage.isFinishing() ? " (exit page finished)" : ""));
        ViewGroup banner = game.findViewById(R.id.lladView);
        System.out.println("Banner: " + banner.getChildAt(0).getClass().getName());
    }
}
