/*
 * Shows a title-less screen in one of two modes: a stored push notice, or an update check whose
 * outcome arrives through a ResultReceiver. onCreate picks the mode from the launch intent and,
 * for a check, passes the receiver to CheckUpdateService. The receiver then rewrites the message
 * and buttons, or closes the screen. The destroyed flag keeps a late result from touching views
 * after onDestroy.
 */
package com.miveren.launcher.update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miveren.launcher.R;

public class CheckUpdateActivity extends Activity
{
	private final String tag = "hi_CheckUpdateActivity";
	private ResultReceiver receiver;
	Button midButton;
	Button cancelButton;
	Button okButton;
	private TextView titleView;
	TextView messageView;
	boolean destroyed = false;

	public CheckUpdateActivity() {
		// The Handler is built in the constructor, so results are delivered on the thread that
		// created the activity.
		receiver = new ResultReceiver(new Handler())
		{
			protected void onReceiveResult(int resultCode, Bundle resultData)
			{
				if (!destroyed) {
					// Result codes: 1 shows a failure toast and closes, any other nonzero code
					// just closes, and 0 carries the update details in the bundle.
					if (resultCode == 1)
					{
						Toast.makeText(CheckUpdateActivity.this, R.string.check_update_failed_toast, Toast.LENGTH_SHORT).show();
						finish();
					} else if (resultCode != 0) {
						finish();
					} else {
						String changeLog = resultData.getString("change_log");
						String httpUrl = resultData.getString("http_url");
						String marketUrl = resultData.getString("market_url");
						boolean isLatest = resultData.getBoolean("is_latest");
						if (isLatest) {
							messageView.setText(R.string.check_update_is_latest_msg);
						} else {
							// When a change log is shown, the middle close button is hidden. This
							// leaves only the market and download buttons, each of which appears
							// only when its URL is non-empty.
							if (changeLog != null) {
								messageView.setText(Html.fromHtml(changeLog));
								midButton.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(marketUrl)) {
								okButton.setVisibility(View.VISIBLE);
								okButton.setText(R.string.premium_dialog_playstore);
								okButton.setOnClickListener(new UrlClickListener(CheckUpdateActivity.this, marketUrl));
							}

							if (!TextUtils.isEmpty(httpUrl)) {
								cancelButton.setVisibility(View.VISIBLE);
								cancelButton.setText(R.string.download);
								cancelButton.setOnClickListener(new DownloadClickListener(CheckUpdateActivity.this, httpUrl));
							}
						}
					}
				}
			}
		};
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_update_version_activity);
		titleView = (TextView)findViewById(R.id.custom_title);
		messageView = (TextView)findViewById(R.id.message);
		midButton = (Button)findViewById(R.id.btn_mid);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		okButton = (Button)findViewById(R.id.btn_ok);
		// Notice mode shows the text that UpdateNoticeHandler stored under notice_show_msg, and
		// closing it counts down the remaining show times.
		if (getIntent().getBooleanExtra("extra_push_message", false)) {
		    SharedPreferences preferences = PrefsProvider.get(this).getPreferences();
		    String noticeMsg = preferences.getString("notice_show_msg", "");
		    this.titleView.setText(R.string.notice);
		    this.messageView.setText(noticeMsg);
		    this.midButton.setOnClickListener(new NoticeClickListener(this, preferences));
		} else {
		    this.titleView.setText(R.string.check_update_title);
		    this.messageView.setText(R.string.checking_update);
		    this.midButton.setOnClickListener(new CloseClickListener(this));
		    // use_cache is false unless the launch intent sets it.
		    CheckUpdateService.checkForUpdate(this, true, getIntent().getBooleanExtra("use_cache", false), this.receiver);
		}
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
