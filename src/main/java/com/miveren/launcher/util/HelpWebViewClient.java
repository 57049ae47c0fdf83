package com.miveren.launcher.util;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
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
		// After the switch away from the default cache mode, later loads show no dialog.
		if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT)
			HelpActivity.showProgressDialog(this.activity);
	}

	@Override
	public final void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		// On the first failure, retry from the cache
		if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
			// Since the mode is no longer the default, this retry happens at most once.
			view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			view.loadUrl(failingUrl);
		}
		HelpActivity.dismissProgressDialog(this.activity);
	}
}
