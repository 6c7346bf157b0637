/*
 * Location helpers: one checks whether location is switched on, the other shows a dialog whose OK
 * button opens the system location settings.
 */
package cn.dradanor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class SystemGpsUtils {

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as open when either the GPS or the network provider is enabled, so a
        // device set to network-only location also returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Asks, with the message strRes, to turn location on in the system settings. */
    public static void showOpenLocDialog(Activity activity, int strRes) {
        new AlertDialog.Builder(activity)
                .setMessage(strRes)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
    }
}
