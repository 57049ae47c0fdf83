/*
 * Builds the second page of the sliding shortcut bar, with a Bluetooth tile and an auto-rotate
 * tile whose selected state mirrors the system. The constructor inflates the layout, seeds both
 * tiles from SystemHelper and wires their clicks. It then registers a Bluetooth state receiver and
 * an observer on the accelerometer rotation setting, and both write back into the package-visible
 * tile fields. Call release when the view is discarded so the context drops those registrations.
 */
package com.miveren.slidingmenu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.SystemHelper;

public final class BluetoothRotationPanel extends LinearLayout implements
		View.OnClickListener {
	Context context;
	LinearLayout bluetoothLayout;
	LinearLayout autoRotateLayout;
	private View rootView;
	private ImageView autoRotateIcon;
	private TextView autoRotateText;
	private LocationManager locationManager;

	/**
	 * Holds this panel so its callback can reach bluetoothLayout; the constructor registers it for
	 * adapter state-change broadcasts.
	 */
	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(
			this);

	/**
	 * The Handler binds to the constructing thread's looper, so onChange is delivered there and
	 * may touch the views.
	 */
	private ContentObserver rotationObserver = new RotationObserver(this,
			new Handler());

	public BluetoothRotationPanel(Context context) {
		super(context);
		this.context = context;
		LayoutInflater layoutinflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutinflater
				.inflate(
						com.miveren.launcher.R.layout.sliding_bar_shortcut_viewpager_fragment2,
						this);
		bluetoothLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_bluetooth);

		autoRotateLayout = (LinearLayout) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_layout_autorotate);

		autoRotateIcon = (ImageView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_img_autorotate);
		autoRotateText = (TextView) rootView
				.findViewById(com.miveren.launcher.R.id.shortcut_text_autorotate);
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		// If a read throws, the rest of this block is skipped and the later tiles keep their
		// default unselected state.
		try {
			bluetoothLayout.setSelected(SystemHelper
					.isBluetoothEnabled());
			locationManager.getGpsStatus(null);
			autoRotateLayout.setSelected(SystemHelper
					.getAutoRotation(this.context) == 1);
			DebugLog.checkVerboseFlag();
		} catch (Exception e) {
		}

		bluetoothLayout.setOnClickListener(this);
		autoRotateLayout.setOnClickListener(this);

		this.context.registerReceiver(bluetoothReceiver, new IntentFilter(
			BluetoothAdapter.ACTION_STATE_CHANGED));
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("accelerometer_rotation"), true,
				rotationObserver);
	}

	/**
	 * Undoes the constructor's registrations; the observer field is set to null after it is
	 * unregistered.
	 */
	public final void release() {

		if (bluetoothReceiver != null) {
			context.unregisterReceiver(bluetoothReceiver);
		}

		if (rotationObserver != null) {
			context.getContentResolver().unregisterContentObserver(
					rotationObserver);
			rotationObserver = null;
		}
	}

	@Override
	public final void onClick(View view) {

		boolean enable = false;

		// Flips the tile from its own selected state rather than re-reading the adapter, then asks
		// the adapter to match; later state-change broadcasts re-sync the tile from the adapter.
		if (view == bluetoothLayout) {
			enable = !bluetoothLayout.isSelected();

			SystemHelper.setBluetoothEnabled(enable);
			bluetoothLayout.setSelected(enable);
		}

		// The tile is flipped locally; RotationObserver re-syncs it from the setting whenever that
		// setting changes.
		if (view == autoRotateLayout) {
			enable = !autoRotateLayout.isSelected();
			SystemHelper.setAutoRotation(context,
					SystemHelper.getAutoRotation(context));
			autoRotateLayout.setSelected(enable);
		}
	}
}
