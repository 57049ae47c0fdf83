/*
 * Collects installed theme and icon pack apps from several intent queries into a list of
 * ThemeEntry objects, shows them in a dialog and passes the picked entry to a
 * ThemeSelectionListener. Unless hideDefaultThemes was called first, two built-in entries lead the
 * list. ThemeAdapter draws the rows with the inflater set during showThemePicker.
 * ThemeClickListener handles taps, either finishing the pick or calling showPremiumDialog, whose
 * positive button runs PremiumPurchaseListener.
 */
package com.miveren.launcher.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.miveren.launcher.LauncherApplication;
import com.miveren.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents theme picker dialogs
 *
 */
public final class ThemePicker {

    private final int freeThemeLimit = 5;
    /**
     * 0 shows the two built-in entries; hideDefaultThemes sets 1 for every later showThemePicker
     * call on this instance.
     */
    private int defaultThemesHidden = 0;
    public static int themeFlags = 196609;
    private Context appContext;
    /**
     * Package-private and read by ThemeAdapter; it is null until showThemePicker runs.
     */
    LayoutInflater inflater;

    /**
     * Linear scan that compares package names with TextUtils.equals, which treats two nulls as
     * equal; used to keep one entry per package.
     */
    private static boolean containsPackage(ArrayList themes, ThemeEntry item) {
        for (final Object theme : themes) {
            final ThemeEntry i = (ThemeEntry) theme;
            if (TextUtils.equals(i.packageName, item.packageName)) return true;
        }
        return false;
    }

    /**
     * Hides the default theme and native theme entries
     */
    public final void hideDefaultThemes() {
        this.defaultThemesHidden = 1;
    }


    /**
     * Presents and controls the visual theme picker dialog
     *
     * @param callbackContext parent of the dialog and basis of the listener callback Context
     * @param listener        listener that receives the selected ThemeEntry
     */
    public final void showThemePicker(final Context callbackContext, final ThemeSelectionListener listener) {

        // Resources, the inflater and the PackageManager come from the application context, while
        // the dialog itself is built on callbackContext.
        appContext = LauncherApplication.getContext();
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final PackageManager pm = appContext.getPackageManager();

        // build a list of all installed icon packs
        final int flags = 0;
        final List<ResolveInfo> gothemeList = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), flags);
        final int gocount = gothemeList.size();

        // The capacity only fits the first query plus one; the list grows as needed.
        final ArrayList themes = new ArrayList(gocount + 1);
        // allow to restore default theme
        if (this.defaultThemesHidden == 0) {
            themes.add(new ThemeEntry(this,
                    appContext.getResources().getDrawable(R.mipmap.ic_launcher_home),
                    appContext.getString(R.string.default_theme),
                    "com.miveren.launcher"));
            themes.add(new ThemeEntry(this,
                    appContext.getResources().getDrawable(R.mipmap.ic_launcher_home),
                    appContext.getString(R.string.native_theme),
                    "native"));
        }
        // Entries from this first query are added without the package check, unlike those from
        // every later query.
        for (int i = 0; i < gocount; i++) {
            final ResolveInfo theme = gothemeList.get(i);
            themes.add(new ThemeEntry(this,
                    theme.loadIcon(pm),
                    theme.loadLabel(pm).toString(),
                    theme.activityInfo.packageName));
        }
        // ADW theme list
        final List<ResolveInfo> adwthemeList = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), flags);
        final int adwcount = adwthemeList.size();

        for (int i = 0; i < adwcount; i++) {
            final ResolveInfo info = adwthemeList.get(i);
            final ThemeEntry theme = new ThemeEntry(
                    this,
                    info.loadIcon(pm),
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName);
            // A package already listed is skipped, so an app that answers several queries appears
            // once, with the label and icon from the earliest query that found it.
            if (containsPackage(themes, theme)) continue;
            themes.add(theme);
        }


        // and also our own theme list
        final List<ResolveInfo> themeList = pm.queryIntentActivities(new Intent("com.miveren.launcher.themes"), flags);
        final int count = themeList.size();

        for (int i = 0; i < count; i++) {
            final ResolveInfo info = themeList.get(i);
            final ThemeEntry theme = new ThemeEntry(
                    this,
                    info.loadIcon(pm),
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName);
            if (containsPackage(themes, theme)) continue;
            themes.add(theme);
        }

        // and also the icon pack list
        final Intent icontent = new Intent(Intent.ACTION_MAIN);
        // These last two sources match ACTION_MAIN activities by category rather than by a custom
        // action.
        icontent.addCategory("com.fede.launcher.THEME_ICONPACK");
        final List<ResolveInfo> iconpackList = pm.queryIntentActivities(icontent, 0);
        final int iconpacksize = iconpackList.size();

        for (int i = 0; i < iconpacksize; i++) {
            final ResolveInfo info = iconpackList.get(i);
            final ThemeEntry theme = new ThemeEntry(
                    this,
                    info.loadIcon(pm),
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName);
            if (containsPackage(themes, theme)) continue;
            themes.add(theme);
        }

        // and also the anddoesthemes list
        final Intent anddoesthemes = new Intent(Intent.ACTION_MAIN);
        anddoesthemes.addCategory("com.anddoes.launcher.THEME");
        final List<ResolveInfo> anddoesthemesList = pm.queryIntentActivities(anddoesthemes, 0);
        final int anddoesthemesize = anddoesthemesList.size();

        for (int i = 0; i < anddoesthemesize; i++) {
            final ResolveInfo info = anddoesthemesList.get(i);
            final ThemeEntry theme = new ThemeEntry(
                    this,
                    info.loadIcon(pm),
                    info.loadLabel(pm).toString(),
                    info.activityInfo.packageName);
            if (containsPackage(themes, theme)) continue;
            themes.add(theme);
        }

        // The adapter and ThemeClickListener share the same themes list, so a tapped position
        // indexes the same entry the row shows.
        final ThemeAdapter adapter = new ThemeAdapter(this, appContext, themes);
        final AlertDialog.Builder builder = new AlertDialog.Builder(callbackContext, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.pref_icon_theme_title);
        // No click listener is given to the builder. One is set on the dialog's ListView below
        // instead, so ThemeClickListener alone decides whether to dismiss.
        builder.setAdapter(adapter, null);
        final AlertDialog dialog = builder.create();
        final ListView gridview = dialog.getListView();
        if (gridview != null) {
            gridview.setOnItemClickListener(new ThemeClickListener(this, callbackContext, dialog, listener, themes));
        }
        dialog.show();
    }


    /**
     * The message joins the limit text and the premium text. The positive button hands off to
     * PremiumPurchaseListener, and cancel just closes the dialog.
     */
    protected final void showPremiumDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.kk_launcher_prime);
        builder.setMessage(context.getString(R.string.icon_pack_limit_msg) + context.getString(R.string.premium_dialog_msg));
        builder.setPositiveButton(R.string.premium_dialog_playstore,
                new PremiumPurchaseListener(this, context));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
