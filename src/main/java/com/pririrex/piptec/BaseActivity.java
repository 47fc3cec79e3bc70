/*
 * Applies the stored light or dark style before the activity is created, so each subclass inflates
 * its layout with that theme; subclasses can override either getter to supply other styles.
 */
package com.pririrex.piptec;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;

import com.pririrex.piptec.util.AppSettings;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setTheme runs before super.onCreate; any other stored value keeps the manifest theme.
        switch (getAppTheme()) {
            case AppSettings.APP_THEME_LIGHT:
                setTheme(getThemeLight());
                break;
            case AppSettings.APP_THEME_DARK:
                setTheme(getThemeDark());
                break;
            default:
                break;
        }
        super.onCreate(savedInstanceState);
    }

    @StyleRes
    protected int getThemeLight() {
        return R.style.AppTheme;
    }

    @StyleRes
    protected int getThemeDark() {
        return R.style.AppThemeDark;
    }

    private int getAppTheme() {
        return AppSettings.getAppTheme(this);
    }
}
