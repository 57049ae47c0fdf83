/*
 * An activity with no code of its own; all its behaviour is inherited from Activity.
 */
package com.miveren.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {
}
