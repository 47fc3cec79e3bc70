package com.pririrex.piptec.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.pririrex.piptec.R;

public final class Ads {

    private Ads() {
    }

    public static final class AdMob {

        private AdMob() {
        }

        /**
         * The ads SDK runs on API 14 and above.
         */
        public static boolean isSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        }

        /**
         * @return the interstitial ad unit of this build; empty when it has none.
         */
        public static String getInterstitialAdUnitId(@NonNull Context context) {
            return context.getString(R.string.admob_interstitial_ad_unit_id);
        }

        public static AdRequest newAdRequest() {
            return new AdRequest.Builder().build();
        }
    }
}
