/*
 * Gives subclasses AdMob interstitials. onCreate builds and loads an ad only when this app id is
 * listed, AdMob is supported, the subclass opts in and a unit id exists; the listener persists
 * each show time and reloads after each close. A subclass arms a flag, and the next onResume shows
 * a two-second loading dialog before showInterstitialAd, which needs the screen visible, an ad
 * loaded and at least a minute since the last show. The lifecycle callbacks keep mVisible current.
 */
package com.pririrex.piptec;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pririrex.piptec.util.Ads;
import com.pririrex.piptec.util.AppSettings;

public abstract class BaseAdsActivity extends BaseActivity {

    /**
     * Minimum gap in milliseconds (60 s) between interstitials, measured from the time onAdOpened
     * stores.
     */
    public static final long MIN_PERIOD_INTERSTITIAL_ADS = 60000L;
    /**
     * How long in milliseconds (2 s) the loading dialog stays up before an ad is tried.
     */
    public static final long ADS_LOADING_DIALOG_DELAY = 2000L;

    private static final String CLASSNAME = BaseAdsActivity.class.getName();
    /**
     * Ads run only when BuildConfig.APPLICATION_ID equals one of these ids.
     */
    private static final String[] APP_IDS_WITH_ADS = {
            BuildConfig.APP_ID__FLIGHT__LITE,
            BuildConfig.APP_ID__LINES__FREE,
            BuildConfig.APP_ID__PIPTEC__FREE,
    };
    /**
     * Built lazily by getAdMobAdRequest and reused for every load.
     */
    private AdRequest mAdMobAdRequest;
    /**
     * Null unless every check in onCreate passed, and null again after onDestroy.
     */
    private InterstitialAd mAdMobInterstitialAd;
    private int mInterstitialAdsShownCount = 0;
    /**
     * One-shot flag that the next onResume consumes.
     */
    private boolean mShowLoadingDialogToShowInterstitialAdInOnResume = false;
    /**
     * True from onStart or onResume until onPause or onStop, so a delayed show is skipped while
     * the screen is hidden.
     */
    private boolean mVisible = false;
    private final AdListener mAdMobInterstitialAdAdListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(CLASSNAME, "mAdMobInterstitialAdAdListener >>> onAdFailedToLoad() >> " + errorCode);
        }

        @Override
        public void onAdLoaded() {
            Log.d(CLASSNAME, "mAdMobInterstitialAdAdListener >>> onAdLoaded()");
            onInterstitialAdLoaded();
        }

        @Override
        public void onAdOpened() {
            Log.d(CLASSNAME, "mAdMobInterstitialAdAdListener >>> onAdOpened()");
            mInterstitialAdsShownCount++;
            // The show time is persisted through AppSettings so the 60 s gap also holds across
            // activities, while the count only covers this instance.
            AppSettings.setInterstitialAdsLastShown(
                    BaseAdsActivity.this,
                    System.currentTimeMillis()
            );
        }

        @Override
        public void onAdClosed() {
            Log.d(CLASSNAME, "mAdMobInterstitialAdAdListener >>> onAdClosed()");
            // Loads the next ad as soon as one closes, so a later show finds a loaded ad.
            mAdMobInterstitialAd.loadAd(getAdMobAdRequest());
        }
    };

    public static boolean isThisAppWithAds() {
        for (String appId : APP_IDS_WITH_ADS) {
            if (TextUtils.equals(BuildConfig.APPLICATION_ID, appId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isThisAppWithAds()) {
            return;
        }
        if (!Ads.AdMob.isSupported()) {
            return;
        }
        if (!shouldShowAdMobInterstitialAds()) {
            return;
        }
        // A null or empty unit id leaves the ad null, so every later show does nothing.
        if (TextUtils.isEmpty(Ads.AdMob.getInterstitialAdUnitId(this))) {
            return;
        }
        mAdMobInterstitialAd = new InterstitialAd(this);
        mAdMobInterstitialAd.setAdUnitId(Ads.AdMob.getInterstitialAdUnitId(this));
        mAdMobInterstitialAd.setAdListener(mAdMobInterstitialAdAdListener);
        // Loading is asynchronous; onAdLoaded reports success through onInterstitialAdLoaded.
        mAdMobInterstitialAd.loadAd(getAdMobAdRequest());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
        if (mShowLoadingDialogToShowInterstitialAdInOnResume) {
            mShowLoadingDialogToShowInterstitialAdInOnResume = false;
            showLoadingDialogToShowInterstitialAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVisible = false;
    }

    @Override
    protected void onDestroy() {
        if (mAdMobInterstitialAd != null) {
            // Detaching the listener before dropping the reference keeps onAdClosed from calling
            // loadAd on a null field.
            mAdMobInterstitialAd.setAdListener(null);
            mAdMobInterstitialAd = null;
        }
        super.onDestroy();
    }

    protected boolean shouldShowAdMobInterstitialAds() {
        return false;
    }

    public void setShowLoadingDialogToShowInterstitialAdInOnResume(final boolean enable) {
        mShowLoadingDialogToShowInterstitialAdInOnResume = enable;
    }

    protected boolean showInterstitialAd() {
        if (!mVisible) {
            return false;
        }
        if (!isInterstitialAdLoaded()) {
            return false;
        }
        // For example, a show stored at 100000 ms and a check at 130000 ms gives 30000, under
        // 60000, so no ad; at 160000 ms the gap is 60000 and the ad shows.
        final long sinceLastShown =
                System.currentTimeMillis() - AppSettings.getInterstitialAdsLastShown(this);
        if (sinceLastShown >= MIN_PERIOD_INTERSTITIAL_ADS) {
            mAdMobInterstitialAd.show();
            return true;
        }
        return false;
    }

    protected void showLoadingDialogToShowInterstitialAd() {
        // With no ad loaded neither dialog nor ad appears, and the consumed flag is not re-armed.
        if (isInterstitialAdLoaded()) {
            final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(R.string.text__loading)
                    .customView(R.layout.dialog_loading, false)
                    .cancelable(false)
                    .build();
            dialog.show();
            // The handler posts to the calling thread's looper, here the main thread from
            // onResume; dismiss is guarded in case the window is gone, and showInterstitialAd
            // re-checks visibility, so leaving within the delay skips the ad.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    showInterstitialAd();
                }
            }, ADS_LOADING_DIALOG_DELAY);
        }
    }

    /**
     * Empty hook for subclasses that react when an ad finishes loading.
     */
    protected void onInterstitialAdLoaded() {
    }

    protected boolean isInterstitialAdLoaded() {
        return mAdMobInterstitialAd != null && mAdMobInterstitialAd.isLoaded();
    }

    protected int getInterstitialAdsShownCount() {
        return mInterstitialAdsShownCount;
    }

    protected AdRequest getAdMobAdRequest() {
        if (mAdMobAdRequest == null) {
            mAdMobAdRequest = Ads.AdMob.newAdRequest();
        }
        return mAdMobAdRequest;
    }
}
