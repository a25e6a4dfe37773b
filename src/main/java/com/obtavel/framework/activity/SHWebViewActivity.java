/*
 * Full-screen activity that shows one URL in a WebView built in code. jumpActivity starts it with
 * the URL in an intent extra; onCreate reads that extra and closes the activity when it is null or
 * empty. The page can call sh.exit() from JavaScript to close it. Links load inside the same view,
 * and the back key walks the page history before leaving.
 */
package com.obtavel.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvatia.framework.Constanct;
import com.selvatia.framework.Utils;

public class SHWebViewActivity extends Activity {
    private WebView mWebView;
    private static final String INTENT_ARGS_URL = "SHWebViewActivity-url";

    public static void jumpActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, SHWebViewActivity.class);
        intent.putExtra(INTENT_ARGS_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView, or Android throws once content is
        // attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWebView = createWebView();
        setContentView(mWebView);

        // Registered before loadUrl, so the "sh" object is already present for the first page.
        registerJavascriptInterface();

        String url = getIntent().getStringExtra(INTENT_ARGS_URL);
        // Without a URL there is nothing to show, so the activity closes before loading anything.
        if (url == null || url.length() == 0) {
            this.finish();
            return;
        }

        mWebView.loadUrl(url);
    }

    private void registerJavascriptInterface() {
        final Object jsInterface = new Object() {
            @JavascriptInterface
            public void exit() {
                SHWebViewActivity.this.finish();
            }
        };

        // Page scripts reach exit() as window.sh.exit(); only methods annotated with
        // @JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(jsInterface, "sh");
    }

    private WebView createWebView() {
        WebView webView = new WebView(this);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output goes to the debug log with its source file and line.
                Utils.debugLog("ConsoleMessage : " + cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() );
                return super.onConsoleMessage(cm);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // Pages loaded from file URLs cannot read other files or other origins, even though file
        // access itself is allowed.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page content is turned on only when Constanct.IS_DEBUG is true.
            WebView.setWebContentsDebuggingEnabled(Constanct.IS_DEBUG);
        }

        return webView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no page history falls through to the default handling, which closes the
        // activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mWebView.canGoBack()) {
                // The cache mode is not restored, so every later load in this activity also skips
                // the cache.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // going back: load pages without the cache
                mWebView.goBack();
                return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }
}
