/*
 * Stand-in for the Alibaba cloud feedback SDK's FeedbackAPI, which Maven Central does not serve.
 * Only the members the app calls: init with the application, then openFeedbackActivity, which here
 * opens the system's share sheet so that the user can send the feedback with any app.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public class FeedbackAPI {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void openFeedbackActivity() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        Intent chooser = Intent.createChooser(send, "意见反馈");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(chooser);
    }
}
