/*
 * Handles a tap in the icon source list built by showIconPicker, dismissing the list first.
 * Position 0 restores the default icon. Position 1 asks an image app to pick and crop a square
 * picture into a new file. Position 2 opens the icon pack picker, whose result goes to
 * AppPickListener. Other positions do nothing.
 */
package com.miveren.launcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.miveren.launcher.f.ThemePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class IconOptionClickListener
  implements AdapterView.OnItemClickListener
{
  final IconEditDialog owner;
  private final AlertDialog dialog;

  IconOptionClickListener(IconEditDialog pOwner, AlertDialog pDialog)
  {
    this.owner = pOwner;
    this.dialog = pDialog;
  }

    @Override
    public final void onItemClick(AdapterView pParent, View pView, int pPosition, long pId)
  {
    this.dialog.dismiss();
    switch (pPosition)
    {
      case 0:
        IconEditDialog.restoreDefaultIcon(this.owner);
        break;

      case 1:
      {
        // Timestamped name keeps each crop output distinct.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHH-mm-ss", Locale.SIMPLIFIED_CHINESE);
        // Crop output goes to a hidden folder under external storage, which is created when it is
        // missing.
        String cropDirPath = Environment.getExternalStorageDirectory().getPath() + "/Nova Launcher2/.cropicon";
        // Stored on the dialog, where changeIconFromUri reads it when it is given a null Uri.
        this.owner.cropFilePath = cropDirPath + "/kklauncher_" + dateFormat.format(new Date()) + ".jpg";
        File cropDir = new File(cropDirPath);
        if (!cropDir.exists())
          cropDir.mkdirs();
        Intent cropIntent = new Intent();
        // Below API 19 the GET_CONTENT action is used; from API 19 on, PICK is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          cropIntent.setAction("android.intent.action.GET_CONTENT");
        else
          cropIntent.setAction("android.intent.action.PICK");
        cropIntent.setType("image/*");
        cropIntent.putExtra("crop", "true");
        // A 1:1 aspect and outputX/outputY equal to the icon size ask for a square crop at icon
        // size; a 48 px dimension gives 48×48.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        int iconSize = (int)this.owner.launcher.getResources().getDimension(R.dimen.app_icon_size);
        cropIntent.putExtra("outputX", iconSize);
        cropIntent.putExtra("outputY", iconSize);
        cropIntent.putExtra("output", Uri.fromFile(new File(this.owner.cropFilePath)));
        cropIntent.putExtra("outputFormat", "JPEG");
        if (this.owner.launcher instanceof Launcher)
        {
          Intent chooser = Intent.createChooser(cropIntent, this.owner.launcher.getString(R.string.select_image));
          // The chooser is started with request code 15.
          IconUtils.startActivityForResultSafely(this.owner.launcher, chooser, 15);
        }
        break;
      }

      case 2:
      {
        ThemePicker themePicker = new ThemePicker();
        themePicker.hideDefaultThemes();
        themePicker.showThemePicker(this.owner.launcher, new AppPickListener(this));
        break;
      }

      default:
        break;
    }
  }
}
