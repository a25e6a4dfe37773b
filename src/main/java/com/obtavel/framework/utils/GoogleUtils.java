/*
 * Sends the player to this app's Google Play page by a VIEW intent, or asks Play for an in-app
 * review flow and launches it.
 */
package com.obtavel.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GoogleUtils {

    /**
     * 打开 GooglePlay 中本应用的详情页
     */
    public static void openGooglePlayStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Google 应用内评分
     */
    public static void openGoogleReviewFlow(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The review request completes asynchronously; when it fails, nothing is launched and
        // nothing is reported back to the caller.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
