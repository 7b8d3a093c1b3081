/*
 * Routes a URL into the app. Three static launchers put the URL into the intent data and start
 * this activity. On create it starts MainActivity if none is on the stack, hands its intent to
 * OutsideLinkUtils.parseIntent, and finishes at once. The same URL test appears in all four
 * places: it closes every activity except the main one after launch, and switches the closing
 * animation to a fade.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.base.activity.ActivityStack;
import com.torvenia.eric.main.base.activity.BaseAppCompatActivity;
import com.torvenia.eric.utils.deepLink.OutsideLinkUtils;

import org.jetbrains.annotations.NotNull;

public class DeepLinkActivity extends BaseAppCompatActivity {

    public static void launch(Activity context, String url) {
        Intent intent = new Intent(context, DeepLinkActivity.class);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
        // Because "view/navigateToTopic" contains "view/navigateTo", the second test never changes
        // the outcome. The predict link must match exactly, while the others match anywhere in the
        // URL. Other activities are finished only after this start has been requested.
        if (url.contains("view/navigateTo") || url.contains("view/navigateToTopic") || url.contains("view/schedule") || url.equals("https://oia.app.example/view/predict")) {
            ActivityStack.getInstance().finishAllButMain();
        }
    }


    public static void launchForResult(Activity context, String url, int requestCode) {
        Intent intent = new Intent(context, DeepLinkActivity.class);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // This activity finishes in handleIntent without calling setResult itself, so what the
        // caller receives under requestCode depends on OutsideLinkUtils.parseIntent.
        context.startActivityForResult(intent, requestCode);
        if (url.contains("view/navigateTo") || url.contains("view/navigateToTopic") || url.contains("view/schedule") || url.equals("https://oia.app.example/view/predict")) {
            ActivityStack.getInstance().finishAllButMain();
        }
    }

    /**
     * Takes a plain Context for callers that are not activities. Otherwise it behaves the same as
     * launch.
     */
    public static void launchFromContext(Context context, @NotNull String url) {
        Intent intent = new Intent(context, DeepLinkActivity.class);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
        if (url.contains("view/navigateTo") || url.contains("view/navigateToTopic") || url.contains("view/schedule") || url.equals("https://oia.app.example/view/predict")) {
            ActivityStack.getInstance().finishAllButMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the splash layout for the short time before handleIntent finishes the activity.
        setContentView(R.layout.activity_splash);
        handleIntent();
    }

    private void handleIntent() {
        // MainActivity is started before parseIntent runs whenever the stack holds no main
        // activity.
        if (!ActivityStack.getInstance().hasMainActivity()) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        OutsideLinkUtils.parseIntent(this);
        finish();
        if (getIntent().getData() != null) {
            String uri = getIntent().getData().toString();
            // overridePendingTransition after finish replaces this activity's exit animation with
            // a fade for the same URLs that close the other activities at launch.
            if (uri.contains("view/navigateTo") || uri.contains("view/navigateToTopic") || uri.contains("view/schedule") || uri.equals("https://oia.app.example/view/predict")) {
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            }
        }
    }

}
