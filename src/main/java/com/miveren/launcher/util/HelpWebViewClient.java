package com.miveren.launcher.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a progress dialog while the help page loads. After a failure it retries once using the
 * cache.
 */
final class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view,
			String url) {
		HelpActivity.dismissProgressDialog(this.activity);
	}

	@Override
	public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		// -1 is the default cache mode; after the switch to cache mode, later loads show no
		// dialog.
		if (view.getSettings().getCacheMode() == -1)
			HelpActivity.showProgressDialog(this.activity);
	}

	@Override
	public final void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		// On the first failure, retry from the cache
		if (view.getSettings().getCacheMode() == -1) {
			// Mode 1 prefers cached content; since the mode is no longer -1, this retry happens at
			// most once.
			view.getSettings().setCacheMode(1);
			view.loadUrl(failingUrl);
		}
		HelpActivity.dismissProgressDialog(this.activity);
	}
}
