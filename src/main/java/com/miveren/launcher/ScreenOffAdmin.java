package com.miveren.launcher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets Home turn the screen off (res/xml/screen_off_admin.xml: the
 * force-lock policy); the row "Home button turns the screen off" asks for it.
 */
public class ScreenOffAdmin extends DeviceAdminReceiver {
}
