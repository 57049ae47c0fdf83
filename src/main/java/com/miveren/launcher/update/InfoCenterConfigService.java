package com.miveren.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.miveren.launcher.R;
import com.miveren.launcher.util.NetworkUtil;
import com.miveren.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService
{
	public InfoCenterConfigService()
	{
		super("InfoCenterConfigService");
	}

	protected void onHandleIntent(Intent paramIntent)
	{
		if ((paramIntent == null) || (!"com.miveren.launcher.ACTION_GET_INFORMATION_CONFIG".equals(paramIntent.getAction())))
			return;
		try {
			int i = paramIntent.getIntExtra("extra_information_version", 0);
			String server = PrefsProvider.get(this).getPreferences().getString("pref_information_center_server", getString(R.string.default_information_center_server));
			String str1 = NetworkUtil.httpGet(server + "/app/message_notify/message_config.txt", new Bundle());
			JSONObject localJSONObject = new JSONObject(str1);
			if (i > localJSONObject.getInt("message_version"))
				return;
			// A newer config may name another image.
			if (i < localJSONObject.getInt("message_version"))
				new File(getImagePath()).delete();
			String str2 = getConfigPath();
			File outputFile = new File(str2);
			if (!outputFile.exists())
			{
				File parent = outputFile.getParentFile();
				parent.mkdirs();
				outputFile.createNewFile();
			}
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(outputFile));
				writer.write(str1);
				writer.flush();
			} finally {
				writer.close();
			}
				String imageUrl = localJSONObject.optString("content_image");
				boolean bool = imageUrl.equals("");
				if (!bool)
				{
					downloadImage(imageUrl);
				}
			}
		catch (Exception exception)
		{
			// failures are ignored; the config is fetched again on the next request
		}
	}


	private static Bitmap downloadImage(String s)
	{
		InputStream inputstream = null;
		OutputStream outputstream;
		Bitmap bitmap = null;
		outputstream = null;
		  
		  try{
			  String s1 = getImagePath();
			  File img_filter = new File(s1);
			  // the image is only downloaded when no file, or an empty one from a failed fetch, exists
			  if(!img_filter.exists() || img_filter.length() == 0)
			  {
				  File filter_parent = img_filter.getParentFile();
				  filter_parent.mkdirs();
				  img_filter.createNewFile();
				  if(s.equals(""))
					  return null;
				  URL url = new URL(s);
				  HttpURLConnection httpurlconnection = (HttpURLConnection)url.openConnection();
				  httpurlconnection.setDoInput(true);
				  httpurlconnection.connect();   
				  inputstream = httpurlconnection.getInputStream();
				  outputstream = new FileOutputStream(img_filter);
				  bitmap = BitmapFactory.decodeStream(inputstream);
				  if(bitmap != null)
				  {
					  bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputstream);   
				  }
				  outputstream.close();
			  }
		  }catch(Exception exception){
			  exception.printStackTrace();
		  }finally{
			  try{
				  inputstream.close();
			  }catch(Exception ee){
				  
			  }
			  try{
				  outputstream.close();
			  }catch(Exception ee){
				  
			  }
		  }
		  
	    return bitmap;
	  }
	  
	  public static String readConfig()
	    throws IOException
	  {
	    File configFile = new File(getConfigPath());
	    BufferedReader reader = null;
	    try {
	      reader = new BufferedReader(new FileReader(configFile));
	      return reader.readLine();
	    } finally {
	      if (reader != null) {
	        reader.close();
	      }
	    }
	  }
	  
	  public static String getImagePath()
	  {
	    return getInfoDirectory() + "icon/contain_image";
	  }

	  public static String getConfigPath()
	  {
	    return getInfoDirectory() + "information_center_config";
	  }
	  
	  private static String getInfoDirectory()
	  {
	    return StoragePaths.getExternalAppDir() + "/.info/";
	  }
	  
	  public static void fetchConfig(Context paramContext, int paramInt)
	  {
	    Intent intent = new Intent(paramContext, InfoCenterConfigService.class);
	    intent.setAction("com.miveren.launcher.ACTION_GET_INFORMATION_CONFIG");
	    intent.putExtra("extra_information_version", paramInt);
		paramContext.startService(intent);
	  }
	  
	  public static boolean hasNewInfo(Context paramContext)
	  {
	    return PrefsProvider.get(paramContext).getPreferences().getBoolean("pref_information_center_new", false);
	  }

	  public static void clearNewInfoFlag(Context paramContext)
	  {
	    SharedPreferences preferences = PrefsProvider.get(paramContext).getPreferences();
	    preferences.edit().putBoolean("pref_information_center_new", false).commit();
	  }
}
