package app.dialog;

import app.analytics.Analytics;
import app.profile.album.MiscUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Activity activity;

    public FeedbackClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // startActivity throws when no app handles SENDTO for a mailto URI, and the catch falls
        // back to a toast that shows the address instead.
        try {
            final Uri parse = Uri.parse("mailto:support@mail.example");
            final Intent intent = new Intent("android.intent.action.SENDTO", parse);
            intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
            intent.putExtra("android.intent.extra.TEXT", "");
            this.activity.startActivity(intent);
        }
        catch (Exception ex) {
            MiscUtils.showToast("please send to : support@mail.example");
        }
        // This runs after both paths, so the click is counted whether or not a mail app opened.
        Analytics.logClick("RateDisLike", (Map) null);
    }
}
