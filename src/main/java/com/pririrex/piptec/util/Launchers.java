/*
 * Helpers for the launchers listed in the launcher_titles and launcher_packages arrays, which
 * share indexes. isInstalled asks the package manager whether a package exists and answers with a
 * display string. applyTheme maps a title to its package and then to the intent that hands this
 * app's package name to that launcher. Some launchers also get a broadcast. Once a title is found,
 * the intent is pinned to the launcher's package and started in a new task.
 */
package com.pririrex.piptec.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.pririrex.piptec.R;

import java.util.Arrays;

public final class Launchers {

    private Launchers() {
    }

    /**
     * @return {@link R.string#installed} if the package is installed, otherwise
     * {@link R.string#not_installed}.
     */
    public static String isInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            // Flags 0 are enough because only the package's existence matters.
            // NameNotFoundException is the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Applies this icon pack to a launcher, the way that launcher takes icon packs. A launcher that
     * takes none is opened.
     *
     * @param launcher the launcher's title, from {@link R.array#launcher_titles}.
     */
    public static void applyTheme(@NonNull Context context, @NonNull String launcher) {
        final Resources r = context.getResources();
        // The title must match exactly. An unknown title gives -1, and the method then does
        // nothing.
        final int i = Arrays.asList(r.getStringArray(R.array.launcher_titles)).indexOf(launcher);
        if (i < 0) {
            return;
        }
        // This relies on launcher_packages listing packages in the same order as launcher_titles.
        final String target = r.getStringArray(R.array.launcher_packages)[i];
        // The app's own package name is what every branch hands over as the icon pack.
        final String pack = context.getPackageName();
        // Launchers that take the pack by broadcast are opened afterwards.
        Intent broadcast = null;
        Intent intent;
        // Every case sets intent. The cases that send a broadcast use the launcher's own launch
        // intent, so the user lands in the launcher after the broadcast.
        switch (target) {
            case "com.actionlauncher.playstore":
                intent = open(context, target).putExtra("apply_icon_pack", pack);
                break;
            case "org.adw.launcher":
            case "org.adwfreak.launcher":
                // Both ADW packages share one form built from the package. For example,
                // org.adw.launcher gives the action org.adw.launcher.SET_THEME and the extra
                // org.adw.launcher.theme.NAME.
                intent = new Intent(target + ".SET_THEME").putExtra(target + ".theme.NAME", pack);
                break;
            case "com.anddoes.launcher":
                intent = new Intent("com.anddoes.launcher.SET_THEME")
                        .putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
                break;
            case "com.dlto.atom.launcher":
                intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS")
                        .putExtra("packageName", pack);
                break;
            case "com.tul.aviate":
                intent = new Intent("com.tul.aviate.SET_THEME").putExtra("THEME_PACKAGE", pack);
                break;
            case "org.cyanogenmod.theme.chooser":
                intent = new Intent(Intent.ACTION_MAIN).putExtra("pkgName", pack)
                        .setComponent(new ComponentName(target, target + ".ChooserActivity"));
                break;
            case "com.gau.go.launcherex":
            case "com.gtp.nextlauncher":
                broadcast = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction")
                        .putExtra("type", 1).putExtra("pkgname", pack);
                intent = open(context, target);
                break;
            case "com.bam.android.inspirelauncher":
                broadcast = new Intent("com.bam.android.inspirelauncher.action.ACTION_SET_THEME")
                        .putExtra("icon_pack_name", pack);
                intent = open(context, target);
                break;
            case "com.kk.launcher":
                intent = new Intent("com.kk.launcher.APPLY_ICON_THEME")
                        .putExtra("com.kk.launcher.theme.EXTRA_PKG", pack)
                        .putExtra("com.kk.launcher.theme.EXTRA_NAME", context.getString(R.string.app_name));
                break;
            case "com.powerpoint45.launcher":
            case "com.powerpoint45.launcherpro":
                intent = new Intent("com.powerpoint45.action.APPLY_THEME").putExtra("icontheme", pack);
                break;
            case "com.gridappsinc.launcher":
            case "com.gridappsinc.launcher.pro":
                broadcast = new Intent("com.gridappsinc.launcher.action.THEME")
                        .putExtra("iconpkg", pack).putExtra("launch", true);
                intent = open(context, target);
                break;
            case "com.teslacoilsw.launcher":
                intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
                break;
            case "home.solo.launcher.free":
                broadcast = new Intent("home.solo.launcher.free.APPLY_THEME")
                        .putExtra("EXTRA_PACKAGENAME", pack)
                        .putExtra("EXTRA_THEMENAME", context.getString(R.string.app_name));
                intent = open(context, target);
                break;
            case "ginlemon.flowerfree":
            case "ginlemon.flowerpro":
                intent = new Intent("ginlemon.smartlauncher.setGSLTHEME").putExtra("package", pack);
                break;
            default:
                // A launcher with no known apply form is simply opened.
                intent = open(context, target);
                break;
        }
        if (broadcast != null) {
            // The broadcast is limited to the launcher's package and goes out before the activity
            // starts.
            context.sendBroadcast(broadcast.setPackage(target));
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an activity, such as the
            // application context.
            context.startActivity(intent.setPackage(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static Intent open(Context context, String target) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        // Falls back to a bare ACTION_MAIN when there is no launch intent. The later setPackage
        // still aims it only at the launcher, and a failed match is caught at the start call.
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN);
    }
}
