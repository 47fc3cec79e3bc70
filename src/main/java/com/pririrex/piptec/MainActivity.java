/*
 * Lists the launcher titles and, on a tap, starts ApplyActivity with that title and whether its
 * package is installed.
 */
package com.pririrex.piptec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pririrex.piptec.util.Launchers;

/**
 * The start screen: lists the launchers and opens {@link ApplyActivity} for the one picked.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] titles = getResources().getStringArray(R.array.launcher_titles);
        // This array must match launcher_titles index by index, because the tapped position
        // indexes both.
        final String[] packages = getResources().getStringArray(R.array.launcher_packages);
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isInstalled returns a display string, so the boolean is recovered by comparing
                // it with the installed string. For example, an installed Nova gives the installed
                // text, which matches, so the extra is true.
                startActivity(new Intent(MainActivity.this, ApplyActivity.class)
                        .putExtra(ApplyActivity.EXTRA_NAME, titles[position])
                        .putExtra(ApplyActivity.EXTRA_INSTALLED, Launchers.isInstalled(
                                MainActivity.this, packages[position]).equals(getString(R.string.installed))));
            }
        });
        setContentView(list);
    }
}
