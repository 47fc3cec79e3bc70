/*
 * Robolectric tests that run the launcher list and the apply screen against the app's real
 * resources, faking installed packages through the package-manager shadow. They check the extras
 * the list passes on and what the apply screen shows for installed, missing and unknown launchers.
 * They check what the floating button starts, broadcasts, logs or shows as a dialog. They also
 * check that stored theme and time settings read back across screens.
 */
package com.pririrex.piptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.google.android.gms.analytics.Tracker;
import com.pririrex.piptec.util.AppSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    /**
     * Settings and fake installs made through this application are seen by every activity the test
     * builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName) {
        // A bare PackageInfo carrying only the name lets getPackageInfo succeed, which is all
        // Launchers.isInstalled checks.
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ActivityController<ApplyActivity> apply(int title, boolean installed) {
        // setup() takes the activity through creation to resumed and visible, so its views are
        // ready to query.
        return Robolectric.buildActivity(ApplyActivity.class, new Intent(app, ApplyActivity.class)
                .putExtra(ApplyActivity.EXTRA_NAME, app.getString(title))
                .putExtra(ApplyActivity.EXTRA_INSTALLED, installed)).setup();
    }

    @SuppressWarnings("unchecked")
    private String cardTitle(ApplyActivity activity, int position) {
        final RecyclerView cards = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The card is created and bound by hand, so the check does not depend on which rows were
        // laid out.
        final RecyclerView.ViewHolder holder = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.item_apply_title)).getText().toString();
    }

    private static int resIdOf(ImageView view) {
        // Reads the resource id the ImageView's drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startOpensApplyWithTitleAndInstalledFlag() {
        // Only Nova's package is installed, so Nova's extra must be true and ADW's false.
        install("com.teslacoilsw.launcher");
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        final String[] titles = app.getResources().getStringArray(R.array.launcher_titles);
        for (int title : new int[]{R.string.launcher_nova, R.string.launcher_adw}) {
            // The position is looked up by title, so the test survives reordering of the array.
            final int position = Arrays.asList(titles).indexOf(app.getString(title));
            // A null view is fine here because the listener reads only the position.
            list.performItemClick(null, position, position);
            final Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ApplyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(app.getString(title), intent.getStringExtra(ApplyActivity.EXTRA_NAME));
            assertEquals(title == R.string.launcher_nova, intent.getBooleanExtra(ApplyActivity.EXTRA_INSTALLED, false));
        }
    }

    @Test
    public void applyScreenShowsLauncherCardsAndFab() {
        install("com.teslacoilsw.launcher");
        final ApplyActivity nova = apply(R.string.launcher_nova, true).get();
        assertEquals(app.getString(R.string.launcher_nova),
                ((CollapsingToolbarLayout) nova.findViewById(R.id.collapsing_toolbar)).getTitle());
        final ImageView backdrop = (ImageView) nova.findViewById(R.id.backdrop);
        assertEquals(R.drawable.launcher_nova, resIdOf(backdrop));
        assertEquals(app.getResources().getColor(R.color.Nova), ((ColorDrawable) backdrop.getBackground()).getColor());
        // Nova's screen is expected to have five cards. The first card's title follows the
        // installed flag: launcher_installed here and launcher_notinstalled for ADW below.
        assertEquals(5, ((RecyclerView) nova.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.launcher_installed), cardTitle(nova, 0));
        assertEquals(app.getString(R.string.launcher_card_title5), cardTitle(nova, 4));
        // The button is expected to show an apply icon when installed and a download icon when
        // not.
        assertEquals(R.drawable.app_ic_drawer_apply_dark, resIdOf((ImageView) nova.findViewById(R.id.fab1)));

        final ApplyActivity adw = apply(R.string.launcher_adw, false).get();
        assertEquals(app.getString(R.string.launcher_notinstalled), cardTitle(adw, 0));
        assertEquals(R.drawable.app_ic_card_play_download_dark, resIdOf((ImageView) adw.findViewById(R.id.fab1)));

        // An unknown title with no installed extra is expected to give an empty card list.
        final ApplyActivity unknown = Robolectric.buildActivity(ApplyActivity.class, new Intent(app, ApplyActivity.class)
                .putExtra(ApplyActivity.EXTRA_NAME, "Nothing")).setup().get();
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Up (android.R.id.home) must be handled and must finish the screen.
        assertTrue(nova.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(nova.isFinishing());
    }

    @Test
    public void fabAppliesPackToInstalledLauncherWithoutAdsAfter() {
        install("com.teslacoilsw.launcher");
        final ActivityController<ApplyActivity> nova = apply(R.string.launcher_nova, true);
        // This reaches Launchers.applyTheme's Nova case: APPLY_ICON_THEME pinned to Nova's
        // package, with this app's package name as the extra.
        nova.get().findViewById(R.id.fab1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", intent.getAction());
        assertEquals("com.teslacoilsw.launcher", intent.getPackage());
        assertEquals(app.getPackageName(), intent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
        // With ads off in this build (next assertion), a pause-and-resume round must show no
        // dialog.
        nova.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(BaseAdsActivity.isThisAppWithAds());

        final ApplyActivity adw = apply(R.string.launcher_adw, false).get();
        // The screen was built with installed set to false, yet installing ADW before the click
        // still leads to SET_THEME. The test therefore expects installation to be checked at click
        // time.
        install("org.adw.launcher");
        adw.findViewById(R.id.fab1).performClick();
        assertEquals("org.adw.launcher.SET_THEME", shadowOf(app).getNextStartedActivity().getAction());

        install("com.mycolorscreen.themer");
        // Themer has no case in applyTheme, so the default branch opens it with ACTION_MAIN pinned
        // to its package.
        apply(R.string.launcher_themer, true).get().findViewById(R.id.fab1).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertEquals("com.mycolorscreen.themer", intent.getPackage());

        install("com.gau.go.launcherex");
        apply(R.string.launcher_go, true).get().findViewById(R.id.fab1).performClick();
        // GO receives a broadcast first, pinned to its package and carrying pkgname, and is then
        // opened.
        intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex", intent.getPackage());
        assertEquals(app.getPackageName(), intent.getStringExtra("pkgname"));
        assertEquals("com.gau.go.launcherex", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void fabOpensStorePageOfMissingLauncherButCm12GetsDialog() {
        apply(R.string.launcher_adw, false).get().findViewById(R.id.fab1).performClick();
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.adw.launcher", intent.getDataString());
        assertEquals(1, ShadowLog.getLogsForTag(Tracker.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg
                .endsWith("{category=Download, action=launcher, label=ADW Launcher}"));

        // A missing CM12 is expected to get a dialog instead of the store. Its negative button
        // closes it without starting anything, and the log count stays at 1.
        apply(R.string.launcher_cm12, false).get().findViewById(R.id.fab1).performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Under the default light theme the dialog title text is dark.
        assertTrue(DialogUtils.isColorDark(dialog.getTitleView().getCurrentTextColor()));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ShadowLog.getLogsForTag(Tracker.TAG).size());
    }

    @Test
    public void darkThemeIsStoredAndFollowedByScreensAndDialog() {
        assertEquals(AppSettings.APP_THEME_LIGHT, AppSettings.getAppTheme(app));
        AppSettings.setAppTheme(app, AppSettings.APP_THEME_DARK);
        // After dark is set, storing 5 must leave the theme reading dark, so the test expects an
        // unknown value to be ignored.
        AppSettings.setAppTheme(app, 5);
        assertEquals(AppSettings.APP_THEME_DARK, AppSettings.getAppTheme(app));

        final ApplyActivity cm12 = apply(R.string.launcher_cm12, false).get();
        // The dark setting is expected to give the AppThemeDark theme and a light dialog title
        // text.
        assertEquals(R.style.AppThemeDark, (int) shadowOf(cm12).callGetThemeResId());
        cm12.findViewById(R.id.fab1).performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(DialogUtils.isColorDark(dialog.getTitleView().getCurrentTextColor()));
    }

    @Test
    public void storedTimesReadZeroUntilSet() {
        // Times that were never set read 0.
        assertEquals(0, AppSettings.getWallpapersLastUpdate(app));
        assertEquals(0, AppSettings.getInterstitialAdsLastShown(app));
        AppSettings.setWallpapersLastUpdate(app, 1234567890123L);
        AppSettings.setInterstitialAdsLastShown(app, 42L);
        final ApplyActivity other = apply(R.string.launcher_nova, false).get();
        // 1234567890123L lies beyond int range, so reading it back whole through another
        // activity's context shows it is stored and read as a long.
        assertEquals(1234567890123L, AppSettings.getWallpapersLastUpdate(other));
        assertEquals(42L, AppSettings.getInterstitialAdsLastShown(other));
    }
}
