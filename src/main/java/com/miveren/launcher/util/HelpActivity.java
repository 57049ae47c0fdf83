/*
 * Shows one of the bundled HTML pages (help, about or translation credits) in a WebView, choosing
 * the page, and whether to hide the title bar, from integer intent extras. The WebView's client is
 * a HelpWebViewClient given this activity. The two static helpers manage a single lazily created
 * loading spinner stored on the activity. Back presses walk the WebView's history before closing
 * the activity, and the WebView is destroyed along with it.
 */
package com.miveren.launcher.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miveren.launcher.R;

public class HelpActivity extends Activity {
    WebView webView = null;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the value 100 hides the title; the default 101 or any other value keeps it. The
        // feature must be requested before super.onCreate and setContentView, or the window
        // rejects it.
        int show_or_hide_title = getIntent().getIntExtra("show_or_hide_title", 101);
        if (show_or_hide_title == 100) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);

        webView = (WebView) findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);

        String html_uri = null;
        // 201 (also the default) shows the help page, 202 the about page and 204 the translations
        // page, and the last two also retitle the activity. Any other value leaves html_uri null.
        int switch_webview_select = getIntent().getIntExtra("switch_webview_select", 201);
        switch (switch_webview_select) {
            case 201:
                html_uri = "file:///android_asset/help.html";
                break;
            case 202:
                html_uri = "file:///android_asset/about.html";
                setTitle(R.string.about);
                break;
            case 204:
                html_uri = "file:///android_asset/translations.html";
                setTitle(R.string.pref_translators_thanks_title);
                break;
            default:
                break;
        }

        webView.loadUrl(html_uri);
    }

    /**
     * Field initializers run when the activity is constructed, so this client exists before
     * onCreate attaches it.
     */
    private WebViewClient webViewClient = new HelpWebViewClient(this);

    /**
     * Shows a cancelable loading spinner, creating it on first use.
     */
    static void showProgressDialog(HelpActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage("loading\u2026");
            activity.progressDialog.setCancelable(true);
        }
        activity.progressDialog.show();
    }

    static void dismissProgressDialog(HelpActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
