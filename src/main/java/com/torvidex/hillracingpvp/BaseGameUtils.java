package com.torvidex.hillracingpvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pelreria.hillcarracing.AppLogger;

/**
 * Alerts and sign-in failure handling for the Play Games calls in GGAndroidBase.
 */
public class BaseGameUtils {

    /**
     * Shows message in an alert with an OK button, under title when one is given.
     */
    public static void makeSimpleDialog(Activity activity, String message) {
        makeSimpleDialog(activity, message, null);
    }

    public static void makeSimpleDialog(Activity activity, String message, String title) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).show();
    }

    /**
     * Shows the errorDescription string resource after a resolution screen came back with actResp.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        AppLogger.logError("msg", "Activity result error: request " + requestCode + ", response " + actResp);
        makeSimpleDialog(activity, activity.getString(errorDescription));
    }

    /**
     * Starts the failure's resolution for requestCode and returns true. If the resolution can't be
     * sent, the client connects again and false is returned; without a resolution the fallback
     * message is shown and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        makeSimpleDialog(activity, fallbackErrorMessage);
        return false;
    }
}
