/*
 * Button handler of the home-button notice that turns home-button screen-off on through
 * LauncherSetting, using the settings screen of the click listener that opened the dialog.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

final class GestureHomeButtonDialogOkListener implements DialogInterface.OnClickListener {
    final GestureHomeButtonClickListener owner;

    GestureHomeButtonDialogOkListener(GestureHomeButtonClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LauncherSetting.setHomeButtonTurnOffScreen(owner.setting, owner.setting, true);
    }
}
