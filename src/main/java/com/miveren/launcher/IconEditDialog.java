/*
 * Edits the title and icon of a desktop or app-list item. showEditDialog builds a dialog with a
 * title field, a reset checkbox and a tappable icon; tapping the icon opens showIconPicker, which
 * offers reset to default, a cropped picture or an icon pack. changeIconFromUri and
 * changeIconFromBytes turn a chosen picture into customIcon and set iconChanged, and reopenDialog
 * rebuilds an open dialog so that it shows them. The save button sets titleChanged and calls
 * applyTitle, which writes the title and icon to the item, the change-icon cache, the database,
 * the workspace views and the app list. The listener classes share resetIcon, customTitle and
 * customIcon with this class and clear them on cancel or save.
 */
package com.miveren.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.miveren.launcher.desktop.ChangeIconCache;
import com.miveren.launcher.util.BitmapLoader;
import com.miveren.launcher.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class IconEditDialog
{
  LayoutInflater inflater;
  Launcher launcher;
  /**
   * Title typed before the icon picker opened. It is shown again on reopen only together with a
   * usable custom icon, and cancel clears it.
   */
  String customTitle;
  private View itemView;
  /**
   * Set when a custom icon is applied and never cleared in this class, so later reopens prefer
   * customIcon while it is non-null and not recycled.
   */
  private boolean iconChanged;
  AlertDialog dialog;
  /**
   * Output file for the crop activity; changeIconFromUri decodes it when called with a null Uri.
   */
  String cropFilePath;
  ItemInfo itemInfo;
  /**
   * Set by the save listener just before applyTitle, by comparing the field text with
   * originalTitle.
   */
  boolean titleChanged;
  /**
   * Mirrors the reset checkbox; a true value makes applyTitle write the title and icon type even
   * when storeEdits is false.
   */
  boolean resetIcon;
  private ContainerType container;
  Bitmap customIcon;
  ImageView iconView;
  String originalTitle;
  private IconCache iconCache;

  /**
   * Only drops the reference; the bitmap itself is not recycled here.
   */
  static void clearCustomIcon(IconEditDialog pDialog)
  {
    pDialog.customIcon = null;
  }

  public IconEditDialog(Launcher pLauncher, View pItemView, IconCache pIconCache, ContainerType pContainer)
  {
    // This default is replaced by pContainer below, so a null pContainer leaves the field null.
    this.container = ContainerType.WORKSPACE;
    this.launcher = pLauncher;
    this.itemView = pItemView;
    this.container = pContainer;
    // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)this.launcher.getSystemService("layout_inflater"));
    this.iconCache = pIconCache;
  }

  public final void showEditDialog(ItemInfo pItemInfo)
  {
    this.itemInfo = pItemInfo;
    AlertDialog.Builder builder = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
    builder.setTitle(R.string.quickmenu_edit_dialog_title);
    ViewGroup contentView = (ViewGroup)this.inflater.inflate(R.layout.edit_info_view, null);
    EditText iTitleText = (EditText)contentView.findViewById(R.id.info_edit_text);
    CheckBox iResetCheckBox = (CheckBox)contentView.findViewById(R.id.checkbox);
    // Reset is not offered for items in the apps list.
    if (this.container == ContainerType.APPS_CUSTOMIZE)
      iResetCheckBox.setVisibility(View.GONE);
    // Restores the checkbox from resetIcon so that a reopened dialog keeps the choice; the
    // listener is attached afterwards, so this setChecked does not fire it.
    iResetCheckBox.setChecked(this.resetIcon);
    iResetCheckBox.setOnCheckedChangeListener(new IconCheckListener(this));
    this.iconView = (ImageView)contentView.findViewById(R.id.info_icon);
    this.iconView.setOnClickListener(new IconClickListener(this, iTitleText));
    if ((pItemInfo instanceof AppShortcutInfo))
    {
      AppShortcutInfo appInfo = (AppShortcutInfo)pItemInfo;
      // Custom values are shown only when an icon was picked, the bitmap is still usable and a
      // typed title was kept. Otherwise the item's own title and icon are shown, for example after
      // cancel has cleared customIcon.
      if ((!this.iconChanged) || (this.customIcon == null) || (this.customIcon.isRecycled()) || (this.customTitle == null))
      {
        iTitleText.setText(appInfo.title);
        this.iconView.setImageBitmap(appInfo.getIcon(this.iconCache));
      }
      else
      {
        iTitleText.setText(this.customTitle);
        this.iconView.setImageBitmap(this.customIcon);
      }
    }
    else if ((pItemInfo instanceof ShortcutInfo))
    {
      ShortcutInfo shortcutInfo = (ShortcutInfo)pItemInfo;
      if ((!this.iconChanged) || (this.customIcon == null) || (this.customIcon.isRecycled()) || (this.customTitle == null))
      {
        iTitleText.setText(shortcutInfo.title);
        this.iconView.setImageBitmap(shortcutInfo.iconBitmap);
      }
      else
      {
        iTitleText.setText(this.customTitle);
        this.iconView.setImageBitmap(this.customIcon);
      }
    }
    else if ((pItemInfo instanceof FolderInfo))
    {
      // Folders only get their title filled in; the icon view keeps its layout image, and the save
      // listener does not call applyTitle for folders.
      FolderInfo folderInfo = (FolderInfo)pItemInfo;
      iTitleText.setText(folderInfo.title);
    }
    builder.setNegativeButton(R.string.cancel, new CancelEditClickListener(this));
    builder.setPositiveButton(R.string.confirm, new SaveClickListener(this, iTitleText));
    // The item's own title, so that a title typed before an icon was picked still counts as edited.
    this.originalTitle = pItemInfo.title == null ? "" : pItemInfo.title.toString();
    builder.setView(contentView);
    this.dialog = builder.create();
    this.dialog.show();
  }

  public final void showIconPicker()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
    builder.setTitle(R.string.select_other_launcher_icon);
    // Order matters: position 0 is reset, 1 is crop and 2 is icon packs, matching the switch in
    // IconOptionClickListener.
    ArrayList optionLabels = new ArrayList(3);
    optionLabels.add(this.launcher.getString(R.string.reset_default));
    optionLabels.add(this.launcher.getString(R.string.crop_picture));
    optionLabels.add(this.launcher.getString(R.string.icon_packages));
    builder.setAdapter(new IconOptionAdapter(this, this.launcher, optionLabels), null);
    AlertDialog optionDialog = builder.create();
    optionDialog.show();
    // Item clicks are handled by a listener set on the shown dialog's list view, which gets the
    // dialog so that it can dismiss it; the adapter is given no click listener.
    optionDialog.getListView().setOnItemClickListener(new IconOptionClickListener(this, optionDialog));
  }

  /**
   * With a Uri, the file at its path is decoded, sampled down to the icon size and passed through
   * IconUtils.createIconBitmap. With null, the crop output at cropFilePath is decoded without that
   * step. A null bitmap shows the invalid-file toast and leaves the current icon.
   */
  public final void changeIconFromUri(Uri pUri)
  {
    Bitmap bitmap;
    if (pUri != null)
    {
      DebugLog.logToFile("change_icon", "change_icon_01");
      // The dimension in pixels is truncated to an int, e.g. 47.9 becomes 47, and is used for both
      // width and height.
      int iconSize = (int)this.launcher.getResources().getDimension(R.dimen.app_icon_size);
      // Only the Uri's path is used, so the Uri must point to a local file.
      bitmap = BitmapLoader.decodeSampledFile(pUri.getPath(), iconSize, iconSize);
      if (bitmap != null)
      {
        DebugLog.logToFile("change_icon", "change_icon_02");
        bitmap = IconUtils.createIconBitmap(bitmap, this.launcher);
      }
      else
      {
          DebugLog.logToFile("change_icon", "change_icon_03");
      }
    }
    else
    {
      DebugLog.logToFile("change_icon", "change_icon_04");
      bitmap = BitmapLoader.decodeFile(this.cropFilePath);
    }
    if (bitmap == null)
    {
      DebugLog.logToFile("change_icon", "change_icon_05");
      Toast.makeText(this.launcher, R.string.invalid_file, Toast.LENGTH_SHORT).show();
    }
    else
    {
      setCustomIcon(bitmap);
    }
  }

  /**
   * pArray must not be null; a bad array keeps the icon and says that the file is invalid.
   */
  public final void changeIconFromBytes(byte[] pArray)
  {
    // decodeByteArray returns null for data it cannot decode, which covers an empty array.
    Bitmap decodedIcon = BitmapFactory.decodeByteArray(pArray, 0, pArray.length);
    if (decodedIcon == null)
      Toast.makeText(this.launcher, R.string.invalid_file, Toast.LENGTH_SHORT).show();
    else
      setCustomIcon(decodedIcon);
  }

  // Drops the custom icon of the item and restarts the process so the default icon is loaded again
  static void restoreDefaultIcon(IconEditDialog pDialog)
  {
    // itemInfo and its intent must be set; an intent without a component clears the cache entry
    // under empty package and class names.
    ComponentName component = pDialog.itemInfo.getIntent().getComponent();
    String packageName = "";
    String className = "";
    ContentValues iValues = new ContentValues();
    if ((pDialog.itemInfo instanceof AppShortcutInfo))
    {
      // Only app shortcuts get their database row switched back to iconType 0.
      iValues.put("iconType", 0);
      LauncherModel.updateItemInDatabase(pDialog.launcher, iValues, pDialog.itemInfo);
    }
    if (component != null)
    {
      packageName = component.getPackageName();
      className = component.getClassName();
    }
    ChangeIconCache.getInstance(pDialog.launcher).removeIcon(packageName, className);
    // new Handler() binds to the calling thread's looper, so this must be called on a thread that
    // has one; the kill runs 200 ms later.
    new Handler().postDelayed(new ProcessKiller(pDialog), 200L);
  }

  private void setCustomIcon(Bitmap pIcon)
  {
    // Folders and other item types ignore the picked icon.
    if ((this.itemInfo instanceof AppShortcutInfo) || ((this.itemInfo instanceof ShortcutInfo)))
    {
      this.iconView.setImageBitmap(pIcon);
      this.iconChanged = true;
      if (this.customIcon != null)
        this.customIcon = null;
      this.customIcon = pIcon;
    }
  }

  public final void applyTitle(String pNewTitle)
  {
    // Nothing is written unless the title, the icon or the reset flag changed; saving an unchanged
    // title with no picked icon and no reset writes nothing.
    if ((this.itemInfo != null) && ((this.titleChanged) || (this.iconChanged) || (this.resetIcon)))
    {
      Bitmap newIcon;
      if ((this.itemInfo instanceof AppShortcutInfo))
      {
        // With only a title edit, newIcon stays null and the later view and cache updates receive
        // no bitmap.
        if ((!this.iconChanged) && (!this.resetIcon))
        {
          newIcon = null;
        }
        else
        {
          AppShortcutInfo iAppInfo = (AppShortcutInfo)this.itemInfo;
          // "Default icon": the changed icon goes, and the app's own one shows at once.
          if (this.resetIcon)
          {
            ComponentName cn = iAppInfo.intent.getComponent();
            if (cn != null)
              ChangeIconCache.getInstance(this.launcher).removeIcon(cn.getPackageName(), cn.getClassName());
            // The custom entry is removed and the cache flushed before getIcon, so the image shown
            // is read after both steps.
            this.iconCache.flush();
            this.iconView.setImageBitmap(this.iconCache.getIcon(iAppInfo.intent));
          }
          // The saved icon is read back from the image view, so it is whatever the view shows: the
          // picked icon or the reloaded default. The cast requires a BitmapDrawable.
          newIcon = ((BitmapDrawable)this.iconView.getDrawable()).getBitmap();
          iAppInfo.setIcon(newIcon);
        }
        // For app shortcuts, the title, database and cache writes only happen when the edited view
        // is a BubbleTextView.
        if ((this.itemView != null) && (this.itemView instanceof BubbleTextView))
        {
          this.itemInfo.title = pNewTitle;
          ((BubbleTextView)this.itemView).applyFromShortcutInfo((AppShortcutInfo)this.itemInfo, null);
          String iPkg = ((AppShortcutInfo)this.itemInfo).getPackageName();
          AppShortcutInfo appInfo = (AppShortcutInfo)this.itemInfo;
          String className;
          if (appInfo.intent != null && appInfo.intent.getComponent() != null)
          {
            className = appInfo.intent.getComponent().getClassName();
          }
          else
          {
            className = "";
          }
          ChangeIconCache changeIconCache = ChangeIconCache.getInstance(this.launcher);
          // storeEdits starts as the result of setIconName for this component.
          boolean storeEdits = changeIconCache.setIconName(iPkg, className, pNewTitle);
          // Empty package and class mean the intent has no component; for example, data tel:123
          // has scheme tel, so its edits are stored anyway.
          if ((iPkg.equals("")) && (className.equals("")))
          {
            // Shortcuts without a component are still saved when they point to this app or to a phone number
            Uri data = this.itemInfo.getIntent().getData();
            boolean knownShortcut;
            if (data != null)
            {
              String scheme = data.getScheme();
              String host = data.getHost();
              if (TextUtils.equals(scheme, this.launcher.getPackageName())
                  || TextUtils.equals(host, this.launcher.getPackageName()))
                knownShortcut = true;
              else if (TextUtils.equals(scheme, "tel"))
                knownShortcut = true;
              else
                knownShortcut = false;
            }
            else
            {
              knownShortcut = false;
            }
            if (knownShortcut)
              storeEdits = true;
          }
          ContentValues contentValues = new ContentValues();
          // A reset always writes the title, even when storeEdits is false.
          if (((storeEdits) && (this.titleChanged)) || (this.resetIcon))
          {
            contentValues.put("title", pNewTitle);
          }
          if (((storeEdits) && (this.iconChanged)) || (this.resetIcon))
          {
            DebugLog.checkIsPreview();
            BitmapDrawable iDrawable = (BitmapDrawable)this.iconView.getDrawable();
            if (iDrawable != null)
            {
              // Items edited from the app list also get a mutable ARGB_8888 copy saved in the
              // change-icon cache.
              if (this.container == ContainerType.APPS_CUSTOMIZE)
              {
                ChangeIconCache.saveIcon(iDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true), iPkg, className);
              }
              byte[] arrByte = ItemInfo.flattenBitmap(iDrawable.getBitmap());
              // On a reset, or when flattenBitmap gives no bytes, iconType 0 is written to every
              // workspace view for this intent. A tag that is not an AppShortcutInfo makes the
              // cast throw, and the catch skips it.
              if ((this.resetIcon) || (arrByte == null))
              {
                contentValues.put("iconType", 0);
                List viewList = Launcher.getWorkspace().getViewsForIntent(this.itemInfo.getIntent());
                for (int index = 0; index < viewList.size(); index++)
                  try
                  {
                    AppShortcutInfo iTag = (AppShortcutInfo)((View)viewList.get(index)).getTag();
                    LauncherModel.updateItemInDatabase(this.launcher, contentValues, iTag);
                  }
                  catch (Exception ignored)
                  {
                  }
              }
              else
              {
                // Otherwise only this item's row gets iconType 1 and the bitmap bytes, in the
                // update below.
                contentValues.put("iconType", 1);
                contentValues.put("icon", arrByte);
              }
            }
          }
          // This update is made even when no key was put.
          LauncherModel.updateItemInDatabase(this.launcher, contentValues, this.itemInfo);
        }
      }
      else if ((this.itemInfo instanceof ShortcutInfo))
      {
        if ((this.iconChanged) || (this.resetIcon))
          newIcon = ((BitmapDrawable)this.iconView.getDrawable()).getBitmap();
        else
          newIcon = null;
        // Shortcuts take their component from componentName, which must be non-null here.
        String appPackage = ((ShortcutInfo)this.itemInfo).componentName.getPackageName();
        String appClass = ((ShortcutInfo)this.itemInfo).componentName.getClassName();
        saveIconForApp(appPackage, appClass, pNewTitle);
      }
      else
      {
        newIcon = null;
      }
      ComponentName component = this.itemInfo.getIntent().getComponent();
      // The icon cache and every workspace view for this intent are refreshed on a reset of an app
      // shortcut, or for any shortcut; component is null for an intent without one.
      if (((this.resetIcon) && (this.itemInfo instanceof AppShortcutInfo)) || (this.itemInfo instanceof ShortcutInfo))
      {
        this.iconCache.updateIcon(component, newIcon, pNewTitle);
        List viewList = Launcher.getWorkspace().getViewsForIntent(this.itemInfo.getIntent());
        for (int index = 0; index < viewList.size(); index++)
        {
          if ((viewList.get(index) != null) && (viewList.get(index) instanceof BubbleTextView))
            ((BubbleTextView)viewList.get(index)).updateIconAndTitle(newIcon, pNewTitle);
        }
      }
      // The app list is updated on a reset or when the edit was made from the app list itself.
      if ((this.resetIcon) || (this.container == ContainerType.APPS_CUSTOMIZE))
      {
        this.launcher.getAppsCustomizeContent().updateAppIcon(component, newIcon, pNewTitle);
        this.launcher.refreshAppsCustomize();
      }
    }
  }

  /**
   * Unlike the app-shortcut branch, empty package and class always turn storing off here, and a
   * stored icon goes only to the change-icon cache, with iconType 0 in the rows and no icon bytes.
   */
  private void saveIconForApp(String pAppPackage, String pAppClass, String pNewTitle)
  {
    ChangeIconCache changeIconCache = ChangeIconCache.getInstance(this.launcher);
    boolean storeEdits = changeIconCache.setIconName(pAppPackage, pAppClass, pNewTitle);
    if ((pAppPackage.equals("")) && (pAppClass.equals("")))
      storeEdits = false;
    ContentValues values = new ContentValues();
    // The new title goes to the app's desktop and dock rows as the workspace's own edit stores it.
    if (((storeEdits) && (this.titleChanged)) || (this.resetIcon))
      values.put("title", pNewTitle);
    BitmapDrawable iDrawable = (BitmapDrawable)this.iconView.getDrawable();
    if ((((storeEdits) && (this.iconChanged)) || (this.resetIcon)) && (iDrawable != null))
    {
      Bitmap bmp = iDrawable.getBitmap();
      bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
      ChangeIconCache.saveIcon(bmp, pAppPackage, pAppClass);
      values.put("iconType", 0);
    }
    // With nothing to write, for example a title-only edit when storeEdits is false, the method
    // returns without touching any view.
    if (values.size() == 0)
      return;
    List viewList = Launcher.getWorkspace().getViewsForIntent(this.itemInfo.getIntent());
    for (int index = 0; index < viewList.size(); index++)
      try
      {
        AppShortcutInfo appInfo = (AppShortcutInfo)((View)viewList.get(index)).getTag();
        // The tag's title is updated in memory as well, so the model matches the row; views whose
        // tag is not an AppShortcutInfo throw on the cast and are skipped.
        if (values.containsKey("title"))
          appInfo.title = pNewTitle;
        LauncherModel.updateItemInDatabase(this.launcher, values, appInfo);
      }
      catch (Exception ex)
      {
      }
  }

  /**
   * Only acts while the dialog is showing. It is dismissed and rebuilt from the same itemInfo, so
   * a new customIcon and customTitle appear, and resetIcon carries over through the checkbox
   * restore.
   */
  public final void reopenDialog()
  {
    if ((this.dialog == null) || (!this.dialog.isShowing()))
      return;
    this.dialog.dismiss();
    this.dialog = null;
    showEditDialog(this.itemInfo);
  }
}
