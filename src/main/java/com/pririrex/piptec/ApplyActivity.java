/*
 * Shows the detail screen for one launcher, picked by the title passed in the intent. The title is
 * looked up in resource arrays that share one index, and the matching index gives the package, the
 * backdrop image, the colour and the texts for five cards, which ApplyAdapter shows in a
 * RecyclerView. The fab either applies the theme through Launchers and arms BaseAdsActivity's
 * interstitial-on-resume flag, or shows a dialog for the cm12 title, or logs an analytics event
 * and opens the store page for the package. It also opts in to interstitial ads and tints the
 * status bar on KitKat and older.
 */
package com.pririrex.piptec;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pririrex.piptec.fragment.adapters.ApplyAdapter;
import com.pririrex.piptec.fragment.adapters.ApplyListItems;
import com.pririrex.piptec.util.AppSettings;
import com.pririrex.piptec.util.AppStores;
import com.pririrex.piptec.util.Launchers;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class ApplyActivity extends BaseAdsActivity {

    public static final String TAG = "ApplyActivity";
    /**
     * Package from launcher_packages at the matched index; null until a title matches, and then
     * used by the fab for the live install check and the store link.
     */
    private String selectedPackage;
    /**
     * Key of the launcher title; cards only appear when this value equals an entry of
     * launcher_titles exactly.
     */
    public static final String EXTRA_NAME = "extra_name";
    /**
     * Key of the installed flag read in onCreate; it defaults to false when the extra is absent.
     */
    public static final String EXTRA_INSTALLED = "extra_installed";
    private String selectedLauncher;
    ImageView imgLauncher;
    /**
     * Starts as the intent's flag and is replaced on each click once selectedPackage is known, so
     * the fab acts on the latest state.
     */
    private Boolean mCurrentInstalled;

    /**
     * Filled completely in onCreate before it is handed to the adapter; nothing adds to it later.
     */
    final ArrayList<ApplyListItems> mListItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first so BaseActivity sets the theme and BaseAdsActivity starts
        // loading an ad before setContentView inflates the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        final Intent mLauncherIntent = getIntent();
        selectedLauncher = mLauncherIntent.getStringExtra(EXTRA_NAME);
        mCurrentInstalled = mLauncherIntent.getBooleanExtra(EXTRA_INSTALLED, false);


        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // The action bar is non-null here because the toolbar was just installed; the up arrow it
        // shows is handled in onOptionsItemSelected.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupPreLollipopStatusBar();


        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        collapsingToolbar.setTitle(selectedLauncher);

        // Initiating Arrays
        final String[] mLauncherTitle = getResources().getStringArray(R.array.launcher_titles);
        // Every array is read with the same index i as launcher_titles, so all of them must list
        // launchers in the same order and be at least as long as the title array.
        final String[] mLauncherPackage = getResources().getStringArray(R.array.launcher_packages);
        final String[] mLauncherAbout = getResources().getStringArray(R.array.launcher_about);
        final String[] mLauncherIcons = getResources().getStringArray(R.array.launcher_help_icons);
        final String[] mLauncherWalls = getResources().getStringArray(R.array.launcher_help_wallpaper);
        final String[] mLauncherFolders = getResources().getStringArray(R.array.launcher_help_folders);
        // A TypedArray has to be recycled after its last use; that happens after the loop, once
        // every getResourceId call is done.
        final TypedArray mLauncherImgLarge = getResources().obtainTypedArray(R.array.launcher_icons);

        imgLauncher = (ImageView) findViewById(R.id.backdrop);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab1);

        // If no title matches, mListItems stays empty, selectedPackage stays null and the fab
        // keeps its layout icon. A title listed twice adds a second set of five cards.
        for (int i = 0; i < mLauncherTitle.length; i++) {
            // Exact, case-sensitive match between the extra and each title.
            if (selectedLauncher.equals(mLauncherTitle[i])) {

                selectedPackage = mLauncherPackage[i];
                // Setting PNG and Color to ImageView

                Resources r = getResources();
                // -1 is the value getResourceId gives back when entry i of launcher_icons holds no
                // resource.
                imgLauncher.setImageResource(mLauncherImgLarge.getResourceId(i, -1));

                // The first title string that matches decides the colour; the pro variants of
                // Lucid, Nine and Smart reuse their base colours, and a title found in none of
                // these branches keeps the backdrop colour from the layout.
                if (mLauncherTitle[i].equals(getString(R.string.launcher_action))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Action));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_adw))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.ADW));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_adwex))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.ADWEX));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_apex))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Apex));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_atom))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Atom));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_aviate))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Aviate));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_cm12))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.CM12));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_go))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.GO));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_inspire))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Inspire));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_kk))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.KK));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_lucid))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Lucid));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_lucidpro))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Lucid));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_next))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Next));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_nine))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Nine));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_ninepro))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Nine));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_nova))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Nova));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_solo))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Solo));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_smart))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Smart));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_smartpro))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Smart));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_themer))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Themer));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_tsf))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.TSF));
                } else if (mLauncherTitle[i].equals(getString(R.string.launcher_unicon))) {
                    imgLauncher.setBackgroundColor(r.getColor(R.color.Unicon));
                }


                // The status card is always first and is followed by the about, icons, wallpaper
                // and folders cards, in that order.
                // The fab icon and the first card come from this live package check. The click
                // handler checks again, so a launcher installed meanwhile gets the pack.
                if (Launchers.isInstalled(this, mLauncherPackage[i]).equals(getString(R.string.installed))) {

                    // Apply icon for an installed launcher; the other branch shows the store
                    // download icon.
                    fab.setImageResource(R.drawable.app_ic_drawer_apply_dark);

                    mListItems.add(new ApplyListItems(getResources().getString(R.string.launcher_installed), getResources().getString(R.string.launcher_installed_note)));
                } else {

                    fab.setImageResource(R.drawable.app_ic_card_play_download_dark);

                    mListItems.add(new ApplyListItems(getResources().getString(R.string.launcher_notinstalled), getResources().getString(R.string.launcher_notinstalled_note)));
                }


                // The four text cards take the entry at the same index i from the about, icons,
                // wallpaper and folders arrays.
                mListItems.add(new ApplyListItems(getString(R.string.launcher_card_title2), mLauncherAbout[i]));

                mListItems.add(new ApplyListItems(getString(R.string.launcher_card_title3), mLauncherIcons[i]));

                mListItems.add(new ApplyListItems(getString(R.string.launcher_card_title4), mLauncherWalls[i]));

                mListItems.add(new ApplyListItems(getString(R.string.launcher_card_title5), mLauncherFolders[i]));

            }
        }
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list never changes after creation, so fixed size lets the RecyclerView skip size
        // recalculation on content changes.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ApplyAdapter mAdapter = new ApplyAdapter(this);
        // The list is passed to the adapter before setAdapter, so the first layout pass already
        // has all cards.
        mAdapter.updateList(mListItems);
        recyclerView.setAdapter(mAdapter);


        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mLauncherImgLarge.recycle();


        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The installed flag from the intent is checked again on each click, since the
                // launcher may have been installed since this screen was created.
                if (selectedPackage != null) {
                    mCurrentInstalled = Launchers.isInstalled(ApplyActivity.this, selectedPackage).equals(getString(R.string.installed));
                }
                // When no title matched, selectedPackage is null and this still holds the intent's
                // flag.
                if (mCurrentInstalled) {
                    Launchers.applyTheme(ApplyActivity.this, selectedLauncher);

                    // Arms the one-shot flag so BaseAdsActivity.onResume shows the loading dialog
                    // and then an interstitial when the user comes back after applying.
                    setShowLoadingDialogToShowInterstitialAdInOnResume(true);
                } else {

                    // The cm12 title is not sent to the store while not installed; a dialog
                    // explains this instead.
                    if (selectedLauncher.equals(getString(R.string.launcher_cm12))) {

                        new MaterialDialog.Builder(ApplyActivity.this).title(getString(R.string.launcher_na))
                                .content(R.string.launcher_na_cm12)
                                .theme(getDialogTheme())
                                .negativeText(R.string.okay).callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).build().show();

                    } else {
                        // Send the event
                        final Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
                        // Download event with category Download, action launcher and the launcher
                        // title as label.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Download")
                                .setAction("launcher")
                                .setLabel(selectedLauncher)
                                .build());

                        // startActivity throws when no app can handle the view intent; the
                        // throwable is only printed, so the click then has no visible effect.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, AppStores.buildUriForAppPage(selectedPackage)));
                        } catch (final Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }

        });

    }

    /**
     * Light dialogs only when the stored app theme equals APP_THEME_LIGHT; any other value gives
     * dark dialogs.
     */
    private Theme getDialogTheme() {
        return AppSettings.getAppTheme(this) == AppSettings.APP_THEME_LIGHT ? Theme.LIGHT : Theme.DARK;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow finishes this activity, returning to whatever screen started it rather
            // than a declared parent.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Runs only on API 19 and lower, where the status bar is made translucent and then tinted with
     * primaryDark through SystemBarTintManager.
     */
    public void setupPreLollipopStatusBar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.primaryDark);
        }
    }

    /**
     * Sets or clears the translucent-status bit on the window's current attributes and writes them
     * back; onCreate only calls it with true.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Opts this screen in, so BaseAdsActivity.onCreate may build and load an interstitial.
     */
    @Override
    protected boolean shouldShowAdMobInterstitialAds() {
        return true;
    }
}
