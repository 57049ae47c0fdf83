/*
 * Carries out the item's context menu actions for a workspace item and the view that shows it. It
 * first resolves a package name from the item's type, then switches on the action code. The codes
 * open the app details screen, remove the item, start uninstall, show the widget resize frame,
 * open the edit dialog, share the app or open gesture settings. Actions that need a package do
 * nothing when none could be found.
 */
package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.SystemHelper;
import com.miveren.launcher.widget.MenuActionListener;

final class ItemMenuListener implements MenuActionListener {
	/**
	 * May be null for a removal, in which case the drag info supplies the item.
	 */
	private final ItemInfo item;
	private final View view;
	final Workspace workspace;

	ItemMenuListener(final Workspace ws, final ItemInfo item, final View view) {
		this.workspace = ws;
		this.item = item;
		this.view = view;
	}

	@Override
	public final void onMenuAction(int action, final View v, final Object arg) {
		String packageName = null;
		// The menu passes the drag view as its argument, and removal reads the drag kind from it.
		DragView dragView = (DragView) arg;
		try {
			// The first matching type wins, and any other type leaves the package name null.
			if (this.item instanceof ShortcutInfo) {
				packageName = ((ShortcutInfo) this.item).componentName.getPackageName();
			} else if (this.item instanceof AppInfo) {
				packageName = ((AppInfo) this.item).getPackageName();
			} else if (this.item instanceof AppItemInfo) {
				packageName = ((AppItemInfo) this.item).componentName.getPackageName();
			}
		} catch (Exception e) {
			packageName = null;
		}
		switch (action) {
		case 101:
			if (packageName != null) {
				DebugLog.checkVerboseFlag();
				Launcher launcher = Workspace.launcher;
				Intent intent = new Intent();
				// Newer platforms take the package as a package URI on the details settings
				// action. Older ones get the settings app component and the package name as
				// extras.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", packageName, null));
				} else {
					intent.setAction("android.intent.action.VIEW");
					intent.setComponent(new ComponentName("com.android.settings",
									"com.android.settings.InstalledAppDetails"));
					intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
					intent.putExtra("pkg", packageName);
				}
				// The launcher is started with a new task flag so the settings screen opens in its
				// own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentStarter.start(launcher, intent);
			}
			break;
		case 102: {
			DebugLog.checkVerboseFlag();
			// The view leaves its cell layout and stops listening for drags before the model entry
			// is deleted.
			CellLayout layout = workspace.getParentCellLayout(v);
			if (layout != null) {
				layout.removeView(v);
			}
			if (v instanceof DragListener) {
				workspace.dragController.removeDragListener((DragListener) v);
			}
			Launcher launcher = Workspace.launcher;
			ItemInfo item = this.item;
			if (item == null) {
				item = (ItemInfo) dragView.dragInfo;
			}
			// The drag kind picks the deletion: a plain workspace item is deleted, a folder is
			// unregistered and then deleted with its contents, and a widget is removed from the
			// launcher and the model.
			if (DeleteDropTarget.isWorkspaceItem(dragView)) {
				LauncherModel.deleteItem(launcher, item);
			} else {
				if (DeleteDropTarget.isFolder(dragView)) {
					FolderInfo folderInfo = (FolderInfo) item;
					Launcher.unregisterFolder(folderInfo);
					LauncherModel.deleteFolder(launcher, folderInfo);
				} else if (DeleteDropTarget.isWidget(dragView)) {
					launcher.removeAppWidget((LauncherAppWidgetInfo) item);
					LauncherModel.deleteItem(launcher, item);
					LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
					WidgetHost appWidgetHost = launcher.getWidgetHost();
					// The widget id is given back through a WidgetIdDeleter only when a widget
					// host exists.
					if (appWidgetHost != null) {
						new WidgetIdDeleter("deleteAppWidgetId", appWidgetHost, widget).start();
					}
				}
			}
			break;
		}
		case 103:
			if (packageName != null) {
				DebugLog.checkVerboseFlag();
				Launcher launcher = Workspace.launcher;
				// A package URI with the delete action asks the system to uninstall that app.
				Uri uri = Uri.parse("package:" + packageName);
				IntentStarter.start(launcher, new Intent("android.intent.action.DELETE", uri));
			}
			break;
		case 104:
			// The resize frame is shown only for LauncherAppWidgetHostView views. Other views are ignored.
			if (v instanceof LauncherAppWidgetHostView) {
				DebugLog.checkVerboseFlag();
				DragLayer dragLayer = Workspace.launcher.getDragLayer();
				dragLayer.showResizeFrame((LauncherAppWidgetHostView) v,
						workspace.getCurrentDropLayout());
			}
			break;
		case 105:
			DebugLog.checkVerboseFlag();
			// A drawer's app is edited for the drawer, as a long press there does on a locked desktop.
			Workspace.launcher.createEditDialog(this.view, this.item instanceof ShortcutInfo
					? ContainerType.APPS_CUSTOMIZE : ContainerType.WORKSPACE).showEditDialog(this.item);
			break;
		case 106:
			if (packageName != null) {
				DebugLog.checkVerboseFlag();
				// Only shortcuts and apps have a title here, and other items pass null to the
				// share text.
				CharSequence title = null;
				if (this.item instanceof ShortcutInfo) {
					title = ((ShortcutInfo) this.item).title;
				} else if (this.item instanceof AppInfo) {
					title = ((AppInfo) this.item).title;
				}
				Context context = Workspace.launcher;
				Intent it = new Intent("android.intent.action.SEND");
				it.setType("text/plain");
				it.putExtra("android.intent.extra.SUBJECT",
						context.getString(R.string.share_app_title));
				it.putExtra("android.intent.extra.TEXT", String.format(
						context.getString(R.string.share_app_content),
						title, packageName));
				// A chooser lets the user pick which app shares the text.
				IntentStarter.start(context,
						Intent.createChooser(it,
								context.getString(R.string.share_app_via)));
			}
			break;
		case 107:
			DebugLog.checkVerboseFlag();
			// Gesture settings open only when the premium key package and its intent are on the
			// device; otherwise a premium dialog is shown.
			if (SystemHelper.isPackageAndIntentAvailable(Workspace.launcher,
					"com.miveren.launcher.prokey1",
					"com.miveren.launcher.PREMIUN_KEY")) {
				workspace.showGestureSettings(this.item);
			} else {
				SystemHelper.showPremiumDialog(Workspace.launcher);
			}
			break;
		}
	}
}
