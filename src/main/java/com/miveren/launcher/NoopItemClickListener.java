/*
 * Item click handler for a list on the settings screen that does nothing, so a click on any item
 * has no effect.
 */
package com.miveren.launcher;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListener implements AdapterView.OnItemClickListener {
   final LauncherSetting setting;

    NoopItemClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
