package com.pririrex.piptec.util;

import android.net.Uri;
import android.support.annotation.NonNull;

public final class AppStores {

    private AppStores() {
    }

    /**
     * Builds the URI of the store page of an app.
     */
    public static Uri buildUriForAppPage(@NonNull String packageName) {
        return Uri.parse("market://details?id=" + packageName);
    }
}
