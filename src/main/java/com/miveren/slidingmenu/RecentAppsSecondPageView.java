/*
 * Shows the sixth to tenth apps of a list of ResolveInfo entries as five icon slots numbered 6 to
 * 10, plus an optional add-favorite slot. The constructor inflates the layout into this view,
 * wires the slots to onClick and calls updateViews, and setApps replaces the list and calls it
 * again. updateViews clears all slots, fills slot n from index n-1, and records the favorite slot.
 * onClick either opens the favorite picker for that slot or launches the tapped slot's package.
 */
package com.miveren.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miveren.launcher.ChoseAppsActivity;
import com.miveren.launcher.R;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;

public final class RecentAppsSecondPageView extends LinearLayout implements View.OnClickListener {
	/**
	 * Uses the fallback for a null drawable, or for a BitmapDrawable whose bitmap is recycled and
	 * so cannot be drawn; other drawables are used as they are.
	 */
	private static void setIconOrFallback(ImageView img, Drawable d, Drawable fallback) {
		if (null == img) return;
		if (null == d) {
			applyBackground(img, fallback);
			return;
		}

		if (d instanceof BitmapDrawable) {
			if (!((BitmapDrawable) d).getBitmap().isRecycled()) {
				applyBackground(img, d);
			} else {
				applyBackground(img, fallback);
			}
		} else {
			applyBackground(img, d);
		}
	}

	/**
	 * Every slot icon is drawn as the view's background, so null clears it.
	 */
	private static void applyBackground(ImageView img, Drawable d) {
		if(null == img) return;
		try {
			img.setBackground(d);
		} catch (Error e) {
			// setBackground is missing on older platforms
			img.setBackgroundDrawable(d);
		}
	}

	/**
	 * context must be an Activity, as onClick casts it. The whole list is passed in, not just its
	 * tail, because these slots read indices 5 to 9.
	 */
	public RecentAppsSecondPageView(Context context, ArrayList apps, boolean showFavorite) {
		super(context);
		mContext = context;
		mApps = apps;
		mShowFavorite = showFavorite;

		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = vi.inflate(R.layout.siding_bar_recentapps_childview_second, this);

		mAppLayout6 = (LinearLayout) mView.findViewById(R.id.recent_app_layout6);
		mAppLayout7 = (LinearLayout) mView.findViewById(R.id.recent_app_layout7);
		mAppLayout8 = (LinearLayout) mView.findViewById(R.id.recent_app_layout8);
		mAppLayout9 = (LinearLayout) mView.findViewById(R.id.recent_app_layout9);
		mAppLayout10 = (LinearLayout) mView.findViewById(R.id.recent_app_layout10);

		mAppIcon6 = (ImageView) mView.findViewById(R.id.recent_app_img6);
		mAppIcon7 = (ImageView) mView.findViewById(R.id.recent_app_img7);
		mAppIcon8 = (ImageView) mView.findViewById(R.id.recent_app_img8);
		mAppIcon9 = (ImageView) mView.findViewById(R.id.recent_app_img9);
		mAppIcon10 = (ImageView) mView.findViewById(R.id.recent_app_img10);

		// setOnClickListener turns clickability on, so updateViews runs afterwards to switch empty
		// slots back off.
		mAppLayout6.setOnClickListener(this);
		mAppLayout7.setOnClickListener(this);
		mAppLayout8.setOnClickListener(this);
		mAppLayout9.setOnClickListener(this);
		mAppLayout10.setOnClickListener(this);

		updateViews();
	}

	public final void setApps(ArrayList apps) {
		mApps = apps;
		updateViews();
	}

	private void updateViews() {
		// Clears all slots so that a shorter list from setApps leaves no stale icon or clickable
		// slot behind.
		applyBackground(mAppIcon6, null);
		applyBackground(mAppIcon7, null);
		applyBackground(mAppIcon8, null);
		applyBackground(mAppIcon9, null);
		applyBackground(mAppIcon10, null);

		mAppLayout6.setClickable(false);
		mAppLayout7.setClickable(false);
		mAppLayout8.setClickable(false);
		mAppLayout9.setClickable(false);
		mAppLayout10.setClickable(false);

		// Capped at 10, the last slot. A list of 8 gives showApps 8, so case 8 fills slot 8 from
		// index 7 and falls through to slots 7 and 6. A list of 5 or fewer matches no case, so
		// every slot here stays empty.
		int showApps = mApps.size();
		if(showApps > 10){
			showApps = 10;
		}

		PackageManager pm = mContext.getPackageManager();
		Drawable defaultIcon = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);
		// Cases fall through so every slot from 6 up to showApps gets filled
		switch(showApps) {
            case 10:
                mAppLayout10.setClickable(true);
                Drawable icon10 = ((ResolveInfo)mApps.get(9)).loadIcon(pm);
                setIconOrFallback(mAppIcon10, icon10, defaultIcon);
            case 9:
                mAppLayout9.setClickable(true);
                Drawable icon9 = ((ResolveInfo)mApps.get(8)).loadIcon(pm);
                setIconOrFallback(mAppIcon9, icon9, defaultIcon);
            case 8:
                mAppLayout8.setClickable(true);
                Drawable icon8 = ((ResolveInfo)mApps.get(7)).loadIcon(pm);
                setIconOrFallback(mAppIcon8, icon8, defaultIcon);
            case 7:
                mAppLayout7.setClickable(true);
                Drawable icon7 = ((ResolveInfo)mApps.get(6)).loadIcon(pm);
                setIconOrFallback(mAppIcon7, icon7, defaultIcon);
            case 6:
                mAppLayout6.setClickable(true);
            	Drawable icon6 = ((ResolveInfo)mApps.get(5)).loadIcon(pm);
            	setIconOrFallback(mAppIcon6, icon6, defaultIcon);
		}

		if(mShowFavorite) {
			mFavoriteSlot = null;
			// With 8 apps nextSlot is 9, so slot 9 gets the add icon; with 10 apps it is 11 and no
			// slot is free. Only 6 has a case below it, so the favorite lands on slot 6 for
			// exactly 5 apps and on no slot for fewer.
			int nextSlot = showApps + 1;
			if(nextSlot <= 10) {
				switch(nextSlot) {
				case 6:
					mAppLayout6.setClickable(true);
					mAppIcon6.setBackgroundResource(R.drawable.favorite_app_add);
					mFavoriteSlot = mAppLayout6;
					break;
				case 7:
					mAppLayout7.setClickable(true);
					mAppIcon7.setBackgroundResource(R.drawable.favorite_app_add);
					mFavoriteSlot = mAppLayout7;
					break;
				case 8:
					mAppLayout8.setClickable(true);
					mAppIcon8.setBackgroundResource(R.drawable.favorite_app_add);
					mFavoriteSlot = mAppLayout8;
					break;
				case 9:
					mAppLayout9.setClickable(true);
					mAppIcon9.setBackgroundResource(R.drawable.favorite_app_add);
					mFavoriteSlot = mAppLayout9;
					break;
				case 10:
					mAppLayout10.setClickable(true);
					mAppIcon10.setBackgroundResource(R.drawable.favorite_app_add);
					mFavoriteSlot = mAppLayout10;
					break;
				}
			}
		}
	}

	/**
	 * Checks the favorite slot before the numbered slots. The return keeps the tap from also
	 * looking up an app at that slot's index, which lies past the end of the list.
	 */
	@Override
	public final void onClick(View view) {
		if (mShowFavorite && view == mFavoriteSlot) {
            Activity activity = (Activity) mContext;
            ChoseAppsActivity.startForResult(activity, SystemHelper.toArray(LauncherPreferences.getSideBarFavoriteAppPkg(mContext)),
                    mContext.getString(R.string.sidebar_favorite_app_title), 51);
            return;
		}
		// 6 App Layout 
		if(view == mAppLayout6) {
			// Slot 6 launches the package at index 5, and each slot below uses its own index. Any
			// exception is swallowed, so the tap does nothing.
			try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(5)).activityInfo.packageName);
			} catch (Exception e) {
			}
		}
		// 7 App Layout 
		if(view == mAppLayout7) {
			try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(6)).activityInfo.packageName);
			} catch (Exception e) {
			}
		}
		// 8 App Layout 
		if(view == mAppLayout8) {
			try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(7)).activityInfo.packageName);
			} catch (Exception e) {
			}
		}
		// 9 App Layout 
		if(view == mAppLayout9) {
			try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(8)).activityInfo.packageName);
			} catch (Exception e) {
			}
		}
		// 10 App Layout 
		if(view == mAppLayout10) {
			try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(9)).activityInfo.packageName);
			} catch (Exception e) {
			}
		}
	}

	private Context mContext;
	/**
	 * ResolveInfo entries where slot n reads index n-1, so indices 0 to 4 are never read here.
	 */
	private ArrayList mApps;
	private View mView;
	private LinearLayout mAppLayout6;
	private LinearLayout mAppLayout7;
	private LinearLayout mAppLayout8;
	private LinearLayout mAppLayout9;
	private LinearLayout mAppLayout10;
	private ImageView mAppIcon6;
	private ImageView mAppIcon7;
	private ImageView mAppIcon8;
	private ImageView mAppIcon9;
	private ImageView mAppIcon10;
	private boolean mShowFavorite;
	/**
	 * The slot showing the add icon after the last updateViews. It is null when favorites are off
	 * or when no slot received it.
	 */
	private LinearLayout mFavoriteSlot;
}
