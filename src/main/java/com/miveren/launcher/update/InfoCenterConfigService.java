/*
 * Fetches an information-center config as JSON text from a server on an IntentService worker
 * thread, stores it in a file under the external app directory, and downloads the image the config
 * names. fetchConfig starts the work with the caller's known version. onHandleIntent compares that
 * version with the server's, writes the config and then calls downloadImage. readConfig and the
 * path helpers let other code read back what was stored, and two helpers read and clear a "new
 * information" preference flag.
 */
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

	protected void onHandleIntent(Intent intent)
	{
		// Intents with any other action, or with no action at all, are ignored.
		if ((intent == null) || (!"com.miveren.launcher.ACTION_GET_INFORMATION_CONFIG".equals(intent.getAction())))
			return;
		try {
			int knownVersion = intent.getIntExtra("extra_information_version", 0);
			// The server base URL can be overridden in preferences; otherwise the string resource
			// default is used.
			String server = PrefsProvider.get(this).getPreferences().getString("pref_information_center_server", getString(R.string.default_information_center_server));
			String config = NetworkUtil.httpGet(server + "/app/message_notify/message_config.txt", new Bundle());
			JSONObject json = new JSONObject(config);
			// Example: known 5 against server 3 stops here and writes nothing. Known 3 against
			// server 5 deletes the old image and continues. Equal versions rewrite the config but
			// keep any existing image.
			if (knownVersion > json.getInt("message_version"))
				return;
			// A newer config may name another image.
			if (knownVersion < json.getInt("message_version"))
				new File(getImagePath()).delete();
			File outputFile = new File(getConfigPath());
			if (!outputFile.exists())
			{
				outputFile.getParentFile().mkdirs();
				outputFile.createNewFile();
			}
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(outputFile));
				writer.write(config);
				writer.flush();
			} finally {
				writer.close();
			}
				String imageUrl = json.optString("content_image");
				// optString yields an empty string when content_image is absent, so no download is
				// attempted in that case.
				if (!imageUrl.equals(""))
				{
					downloadImage(imageUrl);
				}
			}
		catch (Exception exception)
		{
			// failures are ignored; the config is fetched again on the next request
		}
	}


	/**
	 * Saves the decoded image as a PNG at getImagePath and returns the bitmap. It returns null
	 * when the file already holds data or when decoding fails. Because the file is created before
	 * the fetch, a failed decode leaves it empty.
	 */
	private static Bitmap downloadImage(String imageUrl)
	{
		InputStream inputstream = null;
		OutputStream outputstream;
		Bitmap bitmap = null;
		outputstream = null;
		  
		  try{
			  File imageFile = new File(getImagePath());
			  // the image is only downloaded when no file, or an empty one from a failed fetch, exists
			  if(!imageFile.exists() || imageFile.length() == 0)
			  {
				  imageFile.getParentFile().mkdirs();
				  imageFile.createNewFile();
				  if(imageUrl.equals(""))
					  return null;
				  URL url = new URL(imageUrl);
				  HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				  connection.setDoInput(true);
				  connection.connect();   
				  inputstream = connection.getInputStream();
				  outputstream = new FileOutputStream(imageFile);
				  // The stream is decoded and then re-encoded, so whenever decoding succeeds the
				  // file holds a PNG whatever format the server sent.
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
	  
	  /**
	   * Returns only the first line of the stored config, which holds all of it while the config
	   * text has no line breaks. Throws if the file does not exist.
	   */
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
	  
	  /**
	   * Both stored files live under a hidden .info folder in the external app directory.
	   */
	  private static String getInfoDirectory()
	  {
	    return StoragePaths.getExternalAppDir() + "/.info/";
	  }
	  
	  /**
	   * Starting the service only queues the intent; the fetch runs later on the service's worker
	   * thread.
	   */
	  public static void fetchConfig(Context context, int infoVersion)
	  {
	    Intent intent = new Intent(context, InfoCenterConfigService.class);
	    intent.setAction("com.miveren.launcher.ACTION_GET_INFORMATION_CONFIG");
	    intent.putExtra("extra_information_version", infoVersion);
		context.startService(intent);
	  }
	  
	  /**
	   * Defaults to false when the flag has never been written.
	   */
	  public static boolean hasNewInfo(Context context)
	  {
	    return PrefsProvider.get(context).getPreferences().getBoolean("pref_information_center_new", false);
	  }

	  public static void clearNewInfoFlag(Context context)
	  {
	    SharedPreferences preferences = PrefsProvider.get(context).getPreferences();
	    preferences.edit().putBoolean("pref_information_center_new", false).commit();
	  }
}
