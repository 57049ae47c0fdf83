/*
 * Shows up to five apps from a list of ResolveInfo entries as icon slots, plus an optional
 * add-favorite slot in the first empty place. The constructor inflates the layout into this view,
 * wires every slot to onClick, then runs updateViews, and setApps swaps the list and runs it
 * again. updateViews clears all slots, fills slot n from list index n-1, and records which slot,
 * if any, became the favorite slot. onClick checks the tapped slot against that record and either
 * opens the favorite picker or launches the slot's package.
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

public final class RecentAppsFirstPageView extends LinearLayout implements View.OnClickListener {
    /**
     * Picks what the icon shows: the fallback when there is no drawable, or when a
     * BitmapDrawable's bitmap is recycled, since a recycled bitmap cannot be drawn; any other
     * drawable is used as is. A null view is ignored.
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
     * Each slot icon is shown as the view's background, so passing null clears the slot.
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
     * The context must be an Activity, because onClick casts it to one to start other screens.
     * apps holds ResolveInfo entries in slot order.
     */
    public RecentAppsFirstPageView(final Context context, ArrayList apps, boolean showFavorite) {
        super(context);
        mContext = context;
        mApps = apps;
        mShowFavorite = showFavorite;

        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns it, so mView and
        // this are the same object.
        mView = vi.inflate(R.layout.siding_bar_recentapps_childview_first, this);

        mAppLayout1 = (LinearLayout) mView.findViewById(R.id.recent_app_layout1);
        mAppLayout2 = (LinearLayout) mView.findViewById(R.id.recent_app_layout2);
        mAppLayout3 = (LinearLayout) mView.findViewById(R.id.recent_app_layout3);
        mAppLayout4 = (LinearLayout) mView.findViewById(R.id.recent_app_layout4);
        mAppLayout5 = (LinearLayout) mView.findViewById(R.id.recent_app_layout5);

        mAppIcon1 = (ImageView) mView.findViewById(R.id.recent_app_img1);
        mAppIcon2 = (ImageView) mView.findViewById(R.id.recent_app_img2);
        mAppIcon3 = (ImageView) mView.findViewById(R.id.recent_app_img3);
        mAppIcon4 = (ImageView) mView.findViewById(R.id.recent_app_img4);
        mAppIcon5 = (ImageView) mView.findViewById(R.id.recent_app_img5);

        // Setting a click listener also makes a view clickable, so updateViews must run after
        // these calls to switch empty slots back off.
        mAppLayout5.setOnClickListener(this);
        mAppLayout4.setOnClickListener(this);
        mAppLayout3.setOnClickListener(this);
        mAppLayout2.setOnClickListener(this);
        mAppLayout1.setOnClickListener(this);

        updateViews();
    }

    public final void setApps(ArrayList apps) {
        mApps = apps;
        updateViews();
    }

    /**
     * Rebuilds every slot from mApps. For 3 apps, showApps is 3, so case 3 fills slot 3 from index
     * 2 and falls through to slots 2 and 1. With favorites on, nextSlot is 4, so slot 4 gets the
     * add icon and becomes mFavoriteSlot.
     */
    private void updateViews() {
        // Clearing every slot first matters when setApps passes a shorter list, because slots past
        // the new end would otherwise keep the old icon and stay clickable.
        applyBackground(mAppIcon5, null);
        applyBackground(mAppIcon4, null);
        applyBackground(mAppIcon3, null);
        applyBackground(mAppIcon2, null);
        applyBackground(mAppIcon1, null);

        mAppLayout5.setClickable(false);
        mAppLayout4.setClickable(false);
        mAppLayout3.setClickable(false);
        mAppLayout2.setClickable(false);
        mAppLayout1.setClickable(false);

        // Only the first five entries are shown, so with 7 apps showApps becomes 5. An empty list
        // matches no case and leaves all slots blank.
        int showApps = mApps.size();
        if(showApps > 5){
            showApps = 5;
        }

        PackageManager pm = mContext.getPackageManager();
        // Used for any app whose icon is null or recycled.
        Drawable defaultIcon = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);
        // Cases fall through so every slot up to showApps gets filled
        switch(showApps) {
            case 5:
                mAppLayout5.setClickable(true);
                Drawable icon5 = ((ResolveInfo)mApps.get(4)).loadIcon(pm);
                setIconOrFallback(mAppIcon5, icon5, defaultIcon);
            case 4:
                mAppLayout4.setClickable(true);
                Drawable icon4 = ((ResolveInfo)mApps.get(3)).loadIcon(pm);
                setIconOrFallback(mAppIcon4, icon4, defaultIcon);
            case 3:
                mAppLayout3.setClickable(true);
                Drawable icon3 = ((ResolveInfo)mApps.get(2)).loadIcon(pm);
                setIconOrFallback(mAppIcon3, icon3, defaultIcon);
            case 2:
                mAppLayout2.setClickable(true);
                Drawable icon2 = ((ResolveInfo)mApps.get(1)).loadIcon(pm);
                setIconOrFallback(mAppIcon2, icon2, defaultIcon);
            case 1:
                mAppLayout1.setClickable(true);
            	Drawable icon1 = ((ResolveInfo)mApps.get(0)).loadIcon(pm);
            	setIconOrFallback(mAppIcon1, icon1, defaultIcon);
        }

        if(mShowFavorite) {
            // Reset first so that a slot chosen on an earlier pass is not still taken as the
            // favorite slot. With five or more apps nextSlot is 6 and no slot is free, so
            // mFavoriteSlot stays null and no click can match it.
            mFavoriteSlot = null;
            int nextSlot = showApps + 1;
            if(nextSlot <= 5) {
                switch(nextSlot) {
                    case 1:
                        mAppLayout1.setClickable(true);
            	        mAppIcon1.setBackgroundResource(R.drawable.favorite_app_add);
            	        mFavoriteSlot = mAppLayout1;
                        break;
                    case 2:
                        mAppLayout2.setClickable(true);
            	        mAppIcon2.setBackgroundResource(R.drawable.favorite_app_add);
            	        mFavoriteSlot = mAppLayout2;
                        break;
                    case 3:
                        mAppLayout3.setClickable(true);
            	        mAppIcon3.setBackgroundResource(R.drawable.favorite_app_add);
            	        mFavoriteSlot = mAppLayout3;
                        break;
                    case 4:
                        mAppLayout4.setClickable(true);
            	        mAppIcon4.setBackgroundResource(R.drawable.favorite_app_add);
            	        mFavoriteSlot = mAppLayout4;
                        break;
                    case 5:
                        mAppLayout5.setClickable(true);
            	        mAppIcon5.setBackgroundResource(R.drawable.favorite_app_add);
            	        mFavoriteSlot = mAppLayout5;
                        break;
                }
            }
        }
    }

    /**
     * Every slot reports here. The favorite slot is checked first because its layout is also one
     * of the numbered slots. Without the early return, the tap would also look up an app at that
     * slot's index, which lies past the end of the list.
     */
    @Override
    public final void onClick(View view) {
        if (mShowFavorite && view == mFavoriteSlot) {
            Activity activity = (Activity) mContext;
            // Opens the app chooser, handing it the saved favorite packages and the favorite title
            // string.
            ChoseAppsActivity.startForResult(activity, SystemHelper.toArray(LauncherPreferences.getSideBarFavoriteAppPkg(mContext)),
                    mContext.getString(R.string.sidebar_favorite_app_title), 51);
            return;
        }
        // 1 App Layout 
        if(view == mAppLayout1) {
        	// Slot 1 launches the package at index 0, and each slot below does the same with its
        	// own index. Any exception from the lookup or the launch is dropped, so the tap has no
        	// effect.
        	try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(0)).activityInfo.packageName);
			} catch (Exception e) {
			}
        }
        // 2 App Layout 
        if(view == mAppLayout2) {
        	try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(1)).activityInfo.packageName);
			} catch (Exception e) {
			}
        }
        // 3 App Layout 
        if(view == mAppLayout3) {
        	try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(2)).activityInfo.packageName);
			} catch (Exception e) {
			}
        }
        // 4 App Layout 
        if(view == mAppLayout4) {
        	try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(3)).activityInfo.packageName);
			} catch (Exception e) {
			}
        }
        // 5 App Layout 
        if(view == mAppLayout5) {
        	try {
				SystemHelper.launchPackage((Activity) mContext, ((ResolveInfo)mApps.get(4)).activityInfo.packageName);
			} catch (Exception e) {
			}
        }
    }

    /**
     * Cast to Activity on every click.
     */
    private Context mContext;
    /**
     * ResolveInfo entries, where index n-1 feeds slot n; setApps replaces it.
     */
    private ArrayList mApps;
    private View mView;
    private LinearLayout mAppLayout1;
    private LinearLayout mAppLayout2;
    private LinearLayout mAppLayout3;
    private LinearLayout mAppLayout4;
    private LinearLayout mAppLayout5;
    private ImageView mAppIcon1;
    private ImageView mAppIcon2;
    private ImageView mAppIcon3;
    private ImageView mAppIcon4;
    private ImageView mAppIcon5;
    private boolean mShowFavorite;
    /**
     * The slot showing the add-favorite icon after the last updateViews. It is null when favorites
     * are off or when all five slots hold apps.
     */
    private LinearLayout mFavoriteSlot;
}
