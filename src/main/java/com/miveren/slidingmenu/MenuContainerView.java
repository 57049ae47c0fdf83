/*
 * Lays out one equal-width button per label and routes taps by the index stored in each button's
 * tag.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.miveren.launcher.R;
import com.miveren.launcher.util.SystemHelper;

/**
 * The tools row: camera, dialer, alarm clock and calculator.
 */
public final class MenuContainerView extends BaseContainer implements View.OnClickListener {
    private static final int[] LABELS = { R.string.sidemenu_camera, R.string.sidemenu_dialer,
            R.string.sidemenu_alarm, R.string.sidemenu_calculator };

    public MenuContainerView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LABELS.length; i++) {
            Button button = new Button(context);
            button.setText(LABELS[i]);
            // The tag is the label's index, and onClick switches on it, so the LABELS order and
            // the cases must stay in step.
            button.setTag(i);
            button.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly among the buttons.
            row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 0:
                SystemHelper.openCamera(getContext());
                break;
            case 1:
                SystemHelper.openDialer(getContext());
                break;
            case 2:
                SystemHelper.openAlarmClock(getContext());
                break;
            // Index 3, the calculator, and any index without its own case land here.
            default:
                SystemHelper.openCalculator(getContext());
                break;
        }
    }
}
