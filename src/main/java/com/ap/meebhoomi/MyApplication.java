/*
 * Static helpers used across screens: reading a section's stored address from default shared
 * preferences, checking for a connected active network, and asking the ad service for an ad.
 */
package com.ap.meebhoomi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import ads.AdService;

public class MyApplication extends Application {

    /**
     * The address that HomeActivityNew stored under this section number, "" when none.
     */
    public static String getUrl(Context context, String id) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(id, "");
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline; AppTest clears the active network this way to
        // drive the drawer's no-connection toast.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showAds() {
        AdService.requestAd();
    }
}
