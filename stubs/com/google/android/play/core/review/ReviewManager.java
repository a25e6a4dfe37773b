// Stand-in for Play in-app review (store service, not rebuilt): the review card is an activity started with ACTION_REVIEW.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public static final String ACTION_REVIEW = "com.google.android.play.core.review.REVIEW";
    private final String packageName;

    ReviewManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(packageName), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Done at once; Play's task completes when the flow ends.
        activity.startActivity(new Intent(ACTION_REVIEW).putExtra("package", reviewInfo.packageName));
        return new Task<>(null, null);
    }
}
