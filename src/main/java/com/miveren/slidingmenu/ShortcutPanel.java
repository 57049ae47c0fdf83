/*
 * Builds the first page of the sliding shortcut bar: Wi-Fi, mobile data, ringer, brightness and
 * airplane tiles whose selection or icon mirrors system settings. The constructor inflates the
 * layout, seeds each tile from SystemHelper, wires clicks and registers five receivers or
 * observers. These hold this panel and write into its package-visible fields or call
 * setScreenBrightness and applyRingerState. Clicks toggle or cycle a tile and push the change to
 * the system. Brightness goes through the context cast to Activity, and release must be called to
 * drop the registrations.
 */
package com.miveren.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.SystemHelper;
import com.google.analytics.tracking.android.EasyTracker;

public final class ShortcutPanel extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {
	Context context;
	LinearLayout wifiLayout;
	LinearLayout dataLayout;
	private LinearLayout ringerLayout;
	private LinearLayout brightnessLayout;
	LinearLayout airplaneLayout;
	private View rootView;
	private ImageView ringerIcon; // mute, sound, vibrate
	private ImageView brightnessIcon; // low, middle, high, auto
	private TextView ringerText;
	private TextView brightnessText;

	/**
	 * Index 0 to 3 into brightnessIcons and brightnessValues (low, middle, high, auto). It is
	 * derived from the system value in setScreenBrightness and advanced by clicks.
	 */
	int brightnessLevel = 0;

	private int[] brightnessIcons = {
			com.miveren.launcher.R.drawable.switch_brightness_low,
			com.miveren.launcher.R.drawable.switch_brightness_middle,
			com.miveren.launcher.R.drawable.switch_brightness_high,
			com.miveren.launcher.R.drawable.switch_brightness_auto };

	/**
	 * Values written per level on the 0 to 255 scale: 64, 128 and 192. The -1 entry marks the auto
	 * level, which takes a separate SystemHelper call instead of a fixed value.
	 */
	private int[] brightnessValues = { 0x40, 0x80, 0xC0, -1 };

	/**
	 * Index 0 to 2 into ringerIcons and ringerLabels (mute, sound, vibrate). It is set from
	 * SystemHelper.getRingerMode and advanced by clicks.
	 */
	int ringerIndex = 0;

	private int[] ringerIcons = {
			com.miveren.launcher.R.drawable.switch_ringer_off_vibrate_off,
			com.miveren.launcher.R.drawable.switch_ringer_on_vibrate_off,
			com.miveren.launcher.R.drawable.switch_ringer_off_vibrate_on };

	private int[] ringerLabels = { com.miveren.launcher.R.string.ringer_mute,
			com.miveren.launcher.R.string.ringer_sound,
			com.miveren.launcher.R.string.ringer_vibrate };

	private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

	private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);

	private BroadcastReceiver airplaneReceiver = new AirplaneModeReceiver(this);

	private ContentObserver brightnessObserver = new BrightnessObserver(this,
			new Handler());

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	public ShortcutPanel(final Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater
				.inflate(
						com.miveren.launcher.R.layout.sliding_bar_shortcut_viewpager_fragment1,
						this);
		wifiLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_wifi);
		dataLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_data);
		ringerLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_ringer);
		brightnessLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_moon);
		airplaneLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_airplane);
		ringerIcon = (ImageView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_img_ringer);
		brightnessIcon = (ImageView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_img_moon);
		ringerText = (TextView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_text_ringer);
		brightnessText = (TextView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_text_moon);

		// Each read can throw. The first failure skips the rest of this block, leaving later tiles
		// at their defaults.
		try {

			dataLayout.setSelected(SystemHelper.isMobileConnected(this.context));
			wifiLayout.setSelected(SystemHelper.isWifiConnected(this.context));
			ringerIndex = SystemHelper.getRingerMode(this.context);
			applyRingerState(ringerIndex, false);
			setScreenBrightness(SystemHelper.getScreenBrightness(this.context));
			brightnessText.setSelected(true);
			airplaneLayout.setSelected(SystemHelper
					.isAirplaneModeOn(this.context));

			DebugLog.checkVerboseFlag();
		} catch (Exception e) {
		}

		wifiLayout.setOnClickListener(this);
		ringerLayout.setOnClickListener(this);
		brightnessLayout.setOnClickListener(this);
		airplaneLayout.setOnClickListener(this);
		dataLayout.setOnClickListener(this);
		// Only Wi-Fi has a long-press action; onLongClick opens the Wi-Fi settings screen.
		wifiLayout.setOnLongClickListener(this);

		this.context.registerReceiver(wifiReceiver, new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION));
		this.context.registerReceiver(ringerReceiver, new IntentFilter(
				AudioManager.RINGER_MODE_CHANGED_ACTION));
		// The literal is the platform's airplane-mode-changed broadcast action.
		this.context.registerReceiver(airplaneReceiver, new IntentFilter(
				"android.intent.action.AIRPLANE_MODE"));
		// One observer is registered for both the brightness setting and the brightness-mode
		// setting, so either change triggers a re-read.
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness"), true,
				brightnessObserver);
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness_mode"), true,
				brightnessObserver);
		this.context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Pairs with the constructor's registrations; only the observer field is set to null
	 * afterwards.
	 */
	public final void release() {
		if (wifiReceiver != null) {
			context.unregisterReceiver(wifiReceiver);
		}

		if (ringerReceiver != null) {
			context.unregisterReceiver(ringerReceiver);
		}

		if (airplaneReceiver != null) {
			context.unregisterReceiver(airplaneReceiver);
		}

		if (brightnessObserver != null) {
			context.getContentResolver().unregisterContentObserver(
					brightnessObserver);
			brightnessObserver = null;
		}

		if (connectivityReceiver != null) {
			context.unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	public final void onClick(View view) {

		boolean enable = false;
		boolean enableData = false;

		// Below API level 17 the tile toggles the setting directly. From 17 on it only opens the
		// airplane settings screen, and AirplaneModeReceiver updates the tile when the mode
		// actually changes.
		if (view == airplaneLayout) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				enable = !airplaneLayout.isSelected();
				SystemHelper.setAirplaneMode(context, enable);
				airplaneLayout.setSelected(enable);
			} else {
				SystemHelper.openAirplaneSettings(context);
			}
		}

		// The tile flips at once; WifiStateReceiver later sets it from the real connection state,
		// so it shows selected only while Wi-Fi reports CONNECTED.
		if (view == wifiLayout) {
			try {
				enable = !wifiLayout.isSelected();
				SystemHelper.setWifiEnabled(context, enable);
				wifiLayout.setSelected(enable);
			} catch (Exception e) {
			}
		}

		// Cycles mute, sound, vibrate, then back to mute: from index 2 the index is reset to -1,
		// so the increment lands on 0.
		if (view == ringerLayout) {
			if (ringerIndex >= ringerLabels.length - 1) {

				ringerIndex = -1;
			}
			ringerIndex++;
			applyRingerState(ringerIndex, true);
		}

		// Cycles low, middle, high, auto. For example, at level 3 the level becomes -1, then 0,
		// and applyBrightnessLevel writes 64 to the system.
		if (view == brightnessLayout) {

			if (brightnessLevel >= brightnessIcons.length - 1) {
				brightnessLevel = -1;
			}
			brightnessLevel++;
			applyBrightnessLevel(brightnessLevel, true);
		}

		// Data is toggled only when a network operator name is reported; otherwise the click does
		// nothing.
		if (view == dataLayout) {
			TelephonyManager telephonymanager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String operatorName = telephonymanager.getNetworkOperatorName();
			if (operatorName != null && operatorName.length() != 0) {
				enableData = !dataLayout.isSelected();
				SystemHelper.setMobileDataEnabled(context, enableData);
				dataLayout.setSelected(enableData);
			}
		}
	}

	/**
	 * Takes a system brightness on the 0 to 255 scale, or a negative value, which maps to the auto
	 * level. It applies the value to the Activity window and picks the tile level without writing
	 * anything back to the system.
	 */
	final void setScreenBrightness(int brightness) {
		DebugLog.logToFile("brightness", "brightness2_1: " + brightness);

		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams layoutparams = window.getAttributes();

		// Window brightness is a fraction from 0 to 1; for example, 128 gives about 0.50. A
		// negative input gives a negative fraction, which the window treats as using the preferred
		// brightness.
		layoutparams.screenBrightness = brightness / 255F;

		DebugLog.logToFile("brightness",
				"brightness2_2: " + layoutparams.screenBrightness);

		window.setAttributes(layoutparams);
		if (brightness < 0) {
			brightnessLevel = 3;
		} else {

			// Up to 96 is low, 97 to 160 is middle and above 160 is high; for example, 128 maps to
			// level 1.
			if (brightness <= 96) {
				brightnessLevel = 0;
			} else if (brightness <= 160) {
				brightnessLevel = 1;
			} else {
				if (brightness > 160) {
					brightnessLevel = 2;
				}
			}
		}
		DebugLog.logToFile("brightness", "brightness2_3: " + brightnessLevel);

		applyBrightnessLevel(brightnessLevel, false);
	}

	/**
	 * Always shows the icon for level, which must be 0 to 3. Only when apply is true does it also
	 * set the window and write the system setting, so calls from setScreenBrightness change the
	 * icon alone.
	 */
	private void applyBrightnessLevel(int level, boolean apply) {
		int value;
		DebugLog.logToFile("brightness", "brightness3_1: " + level
				+ "brightness3_2: " + apply);
		brightnessIcon.setImageResource(brightnessIcons[level]);
		if (apply) {
			DebugLog.logToFile("brightness", "brightness3_2");
			value = brightnessValues[level];
			DebugLog.logToFile("brightness", "brightness4_1: " + value);
			// A fixed level sets the window brightness, e.g. 192 gives about 0.75, then writes the
			// value through SystemHelper. Failures are reported to EasyTracker.
			if (value != -1) {
				WindowManager.LayoutParams layoutParams = ((Activity) this.context)
						.getWindow().getAttributes();
				layoutParams.screenBrightness = ((float) (value / 255.0D));
				((Activity) this.context).getWindow().setAttributes(
						layoutParams);

				try {
					DebugLog.logToFile("brightness", "brightness4_2");
					SystemHelper.setScreenBrightness(
							this.context.getContentResolver(), value);
					return;
				} catch (Exception e) {
					DebugLog.logToFile("brightness", "brightness4_3");
					EasyTracker.getTracker()
							.trackException(e.getMessage(), false);
					return;
				}
			} else {
				// The auto level passes -1 with the extra true flag to SystemHelper and leaves the
				// window attributes untouched.
				try {
					DebugLog.logToFile("brightness", "brightness4_4");
					SystemHelper.setScreenBrightness(
							this.context.getContentResolver(), value, true);
				} catch (Exception e) {
					DebugLog.logToFile("brightness", "brightness4_5");
					EasyTracker.getTracker()
							.trackException(e.getMessage(), false);
				}
			}
		}

	}

	@Override
	public final boolean onLongClick(View v) {
		if (v == wifiLayout) {
			SystemHelper.openWifiSettings(this.context);
			// Consumed, so that the release doesn't also toggle Wi-Fi.
			return true;
		}
		return false;
	}

	/**
	 * Shows the icon and label for index 0 to 2, and selects the label text for every index but 0.
	 * With apply true, it also converts the index through SystemHelper.convertRingerMode and sets
	 * the system ringer mode. The constructor and RingerModeReceiver pass false, so redrawing from
	 * the current mode never writes it back.
	 */
	final void applyRingerState(int index, boolean apply) {
		ringerIcon.setImageResource(ringerIcons[index]);

		ringerText.setText(ringerLabels[index]);

		if (index == 0) {
			ringerText.setSelected(false);
		} else

		{
			ringerText.setSelected(true);
		}

		if (apply) {
			SystemHelper.setRingerMode(context, SystemHelper.convertRingerMode(index));
		}
	}
}
