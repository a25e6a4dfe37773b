/*
 * Checks the jobs Unity hands to the device: composing mail through a chooser, opening URLs in the
 * system browser or in the in-app SHWebViewActivity, and opening the Play page and the review
 * flow. A mail app is provided by registering an activity with the shadow package manager, and the
 * in-app browser is built from the intent it was started with.
 */
package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.play.core.review.ReviewManager;
import com.obtavel.framework.activity.SHWebViewActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/** Mail, browsers, Google Play. */
public class DeviceJobsTest extends UnityHost {

    /**
     * Registers a mail activity with a mailto SENDTO filter and a launcher filter; without it, the
     * mail job answers 2002.
     */
    private void installMailApp() {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        packageManager.addActivityIfNotPresent(mail);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("mailto");
        packageManager.addIntentFilterForActivity(mail, sendTo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(mail, launcher);
    }

    /**
     * Assumes the browser's WebView is the first child of the content view; the cast throws
     * otherwise.
     */
    private static WebView webViewOf(SHWebViewActivity browser) {
        return (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void openMailNeedsAnAddressAndAMailApp() throws Exception {
        // The codes are 2001 when no mailto address is given and 2002 when one is given but no
        // mail app is installed.
        callOk("sdkOpenMail", "{}");
        assertEquals(2001, awaitUnity("openEmailCallback").getInt("code"));
        callOk("sdkOpenMail", "{\"mailto\":\"help@game.example\"}");
        assertEquals(2002, awaitUnity("openEmailCallback").getInt("code"));

        installMailApp();
        // mailCc is a comma-separated list, so its two addresses become a two-element CC array on
        // the mail intent.
        callOk("sdkOpenMail", "{\"mailto\":\"help@game.example\",\"mailCc\":\"a@game.example,b@game.example\",\"mailSubject\":\"Hi\"}");
        assertEquals(0, awaitUnity("openEmailCallback").getInt("code"));
        // The mail intent is wrapped in a chooser, so the mailto address is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@game.example", mail.getDataString());
        assertEquals(2, mail.getStringArrayExtra(Intent.EXTRA_CC).length);
    }

    @Test
    public void openMailWritesToTheGameEmailFromTheServer() throws Exception {
        installMailApp();
        sdkInit();
        // The game email arrives from the server some time after init, so the empty mail call is
        // repeated until it answers 0 and a started activity can be taken.
        Intent chooser = await("the game email", () -> {
            callOk("sdkOpenMail", "{}");
            return awaitUnity("openEmailCallback").getInt("code") == 0 ? shadowOf(activity).getNextStartedActivity() : null;
        });
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With no mailto in the call, the address comes from the game email the server sent.
        assertEquals("mailto:support@gamehost.example", mail.getDataString());
    }

    @Test
    public void browsersOpenTheUrl() throws Exception {
        callOk("sdkOpenSystemBrowser", "{\"url\":\"https://game.example/news\"}");
        // The system browser gets a plain VIEW intent that carries the URL as its data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());

        callOk("sdkOpenAppBrowser", "{\"url\":\"https://game.example/help\"}");
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SHWebViewActivity.class.getName(), inApp.getComponent().getClassName());
        // The in-app browser exists only as a recorded intent, so the test builds the activity
        // from that intent to check the URL it loads.
        SHWebViewActivity browser = Robolectric.buildActivity(SHWebViewActivity.class, inApp).setup().get();
        WebView webView = webViewOf(browser);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("https://game.example/help", shadowWebView.getLastLoadedUrl());

        // back goes back in the history while there is one
        shadowWebView.pushEntryToHistory("https://game.example/help");
        shadowWebView.pushEntryToHistory("https://game.example/help/faq");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // After the first press there is no page left behind the current one, so this second press
        // must not call goBack, and the count stays at 1.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowWebView.getGoBackInvocations());
    }

    @Test
    public void appBrowserClosesOnAnEmptyUrlAndOnShExit() throws Exception {
        // The URL travels in the SHWebViewActivity-url extra; an empty one finishes the browser
        // during setup.
        Intent noUrl = new Intent(activity, SHWebViewActivity.class).putExtra("SHWebViewActivity-url", "");
        assertTrue(Robolectric.buildActivity(SHWebViewActivity.class, noUrl).setup().get().isFinishing());

        Intent url = new Intent(activity, SHWebViewActivity.class).putExtra("SHWebViewActivity-url", "https://game.example/");
        SHWebViewActivity browser = Robolectric.buildActivity(SHWebViewActivity.class, url).setup().get();
        WebView webView = webViewOf(browser);
        // The page's sh JavaScript interface exposes exit; calling it by reflection must finish
        // the browser.
        Object sh = shadowOf(webView).getJavascriptInterface("sh");
        Method exit = sh.getClass().getMethod("exit");
        exit.setAccessible(true);
        exit.invoke(sh);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void googlePlayOpensTheStorePageAndTheReviewFlow() throws Exception {
        // The store page URI uses the app's package name as its id parameter.
        callOk("sdkOpenGooglePlayStore", "{}");
        assertEquals("market://details?id=com.happycreator.magical.popstar",
                shadowOf(activity).getNextStartedActivity().getDataString());
        callOk("sdkOpenGoogleReviewFlow", "{}");
        // The review flow shows up as a started activity with the review action and the package
        // name as an extra.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewManager.ACTION_REVIEW, review.getAction());
        assertEquals("com.happycreator.magical.popstar", review.getStringExtra("package"));
    }
}
