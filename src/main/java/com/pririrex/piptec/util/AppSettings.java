package com.pririrex.piptec.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pririrex.piptec.R;

import bratania.android.simpleprovider.simplesettings.SimpleSettingsProvider.SimpleSettings;

public class AppSettings {

    private AppSettings() {
    }

    public static final int APP_THEME_LIGHT = 0;
    public static final int APP_THEME_DARK = 1;

    private static final String KEY_APP_THEME = "app_theme";

    /**
     * Sets application theme to store. Unknown themes are ignored.
     *
     * @param appTheme {@link #APP_THEME_LIGHT} or {@link #APP_THEME_DARK}.
     */
    public static void setAppTheme(@NonNull Context context, int appTheme) {
        // Only the two known theme values are written; any other int falls through with no write,
        // so the stored theme stays as it was.
        switch (appTheme) {
            case APP_THEME_LIGHT:
            case APP_THEME_DARK:
                SimpleSettings.setValue(context, KEY_APP_THEME, appTheme);
        }
    }

    /**
     * Gets the application theme from store. If theme is not set yet, value of
     * {@link R.integer#themetype} is returned.
     */
    public static int getAppTheme(@NonNull Context context) {
        // -1 means "not set" and matches neither constant. It falls through to the resource
        // default, and so does any other stored value besides 0 or 1.
        switch (SimpleSettings.getInt(context, KEY_APP_THEME, -1)) {
            case APP_THEME_DARK:
                return APP_THEME_DARK;

            case APP_THEME_LIGHT:
                return APP_THEME_LIGHT;
        }

        // A resource value of 1 gives dark. 0 and every other value give light.
        switch (context.getResources().getInteger(R.integer.themetype)) {
            case APP_THEME_DARK:
                return APP_THEME_DARK;

            case APP_THEME_LIGHT:
            default:
                return APP_THEME_LIGHT;
        }
    }

    /**
     * Gets the time, in timestamp, of the last update wallpapers data.
     */
    public static long getWallpapersLastUpdate(@NonNull Context context) {
        // Returns 0 when nothing has been stored yet.
        return SimpleSettings.getLong(context, KEY_WALLPAPERS_LAST_UPDATE, 0);
    }

    /**
     * Sets the time, in timestamp, of the last update wallpapers data.
     */
    public static void setWallpapersLastUpdate(@NonNull Context context,
                                               long lastUpdate) {
        SimpleSettings.setValue(context, KEY_WALLPAPERS_LAST_UPDATE, lastUpdate);
    }

    private static final String KEY_WALLPAPERS_LAST_UPDATE = "wallpapers_last_update";

    /**
     * Gets the interstitial ads last shown, in timestamp.
     */
    public static long getInterstitialAdsLastShown(@NonNull Context context) {
        // Returns 0 when nothing has been stored yet.
        return SimpleSettings.getLong(context, KEY_INTERSTITIAL_ADS_LAST_SHOWN, 0);
    }

    /**
     * Sets interstitial ads last shown, in timestamp.
     */
    public static void setInterstitialAdsLastShown(@NonNull Context context,
                                                   long lastAdShown) {
        SimpleSettings.setValue(context, KEY_INTERSTITIAL_ADS_LAST_SHOWN, lastAdShown);
    }

    private static final String KEY_INTERSTITIAL_ADS_LAST_SHOWN = "interstitial_ads.last_shown";
}
