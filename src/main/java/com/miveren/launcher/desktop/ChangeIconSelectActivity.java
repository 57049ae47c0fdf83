/*
 * Lets the user pick an icon from the drawables of the package named in the launching intent.
 * onCreate loads that package's icon pack, sorts its component names, binds a grid to the shared
 * icons list and starts IconLoaderThread. That thread decodes each name through loadDrawable and
 * passes the bitmaps to the handler, which appends them on the UI thread. IconClickListener
 * returns the tapped icon.
 */
package com.miveren.launcher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.miveren.launcher.R;
import com.miveren.launcher.f.IconPack;
import com.miveren.launcher.util.DrawableUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class ChangeIconSelectActivity extends Activity {
	
	IconGridAdapter adapter;
	GridView iconList;
	
	String packageName;
	private int iconSize;
	private Resources res;
	
	IconPack iconPack;
	ArrayList iconNames;
	ArrayList icons;
	
	private PackageManager pm;
	
	Handler handler = new IconHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.change_icon_selected_activity);
		setTitle(getIntent().getStringExtra("app_name"));
		
		packageName = getIntent().getStringExtra("package_name");
		iconPack = new IconPack(false);
		
        // Any failure while loading the icon pack closes the picker before the grid is set up.
        try {
			iconPack.load(this, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			finish();
			return;
		} catch (Exception e) {
			finish();
			return;
		}
        
        iconList = (GridView) findViewById(R.id.change_icon_list_gridview);
        
        HashMap componentMap = iconPack.getComponentMap();
        // If the map is null the ArrayList constructor throws, iconNames stays null and the loader
        // thread loads nothing; a failed sort leaves the names unsorted.
        try {
        	iconNames = new ArrayList(componentMap.keySet());
            Collections.sort(iconNames);
        } catch (Exception e) {}
        
        iconSize = DrawableUtils.getIconSize(this);
        
        pm = getPackageManager();
        // When the package's resources are missing, res stays null and loadDrawable returns null
        // for every name.
        try {
			res = pm.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {}
        
        if (icons == null) {
        	icons = new ArrayList(20);
        }
        
        adapter = new IconGridAdapter(this, this, icons);
		iconList.setAdapter(adapter);	        
		iconList.setOnItemClickListener(new IconClickListener(this));
        
        new IconLoaderThread(this).start();        
	}
	
	/**
	 * getIdentifier gives 0 for an unknown name, which yields null, as does a decode that throws
	 * NotFoundException; drawables that are found are scaled to iconSize.
	 */
	public final Drawable loadDrawable(String packageName, String resourceName) {
        Drawable drawable = null;
        if (res != null) {
            int id = res.getIdentifier(resourceName, "drawable", packageName);
            if (id != 0) {
                drawable = decodeIcon(res, id);
            }
        }
        return drawable;
    }
	
	private Drawable decodeIcon(Resources res, int id){
        Drawable drawable = null;
        try {
            drawable = DrawableUtils.loadScaledDrawable(res, id, iconSize);
        } catch (Resources.NotFoundException e) {}        
        return drawable;
    }
	
}
