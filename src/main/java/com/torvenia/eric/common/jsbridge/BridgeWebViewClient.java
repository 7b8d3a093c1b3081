/*
 * Routes page navigations. http, https and file links, and a null url, go to the default handling
 * so the WebView loads them. Every other scheme becomes an Intent started through the stored
 * context and is never loaded in the WebView. intent: links are parsed with parseBrowsableIntent,
 * which keeps only browsable, grant-free targets.
 */
package com.torvenia.eric.common.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * BridgeWebViewClient2 that also hands links with a non-web scheme (app links, tel:, intent
 * schemes of payment apps ...) to the app that handles them, through the given context.
 */
public class BridgeWebViewClient extends BridgeWebViewClient2 {

    /**
     * Used to start the external app; when it is not an Activity, FLAG_ACTIVITY_NEW_TASK is added,
     * as Android requires.
     */
    private final Context context;

    public BridgeWebViewClient(BridgeWebView webView, Context context) {
        super(webView);
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            // For example, tel:123 becomes ACTION_VIEW on that URI, while an intent: link brings
            // its own action, data and extras.
            Intent intent = url.startsWith("intent:") ? parseBrowsableIntent(url)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for this scheme: the link is ignored
        } catch (URISyntaxException e) {
            // malformed intent link: the link is ignored
        }
        // Returns true even when no app took the link, so the WebView never tries to load a
        // non-web scheme itself.
        return true;
    }

    /**
     * Parses an intent: link. The intent loses its explicit component, its selector and its
     * URI-grant flags, so it can only resolve to a browsable activity and grants no URI access.
     */
    public static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // Only activities that declare the BROWSABLE category can match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // A selector would be resolved in place of the intent itself, skipping the category added
        // above.
        intent.setSelector(null);
        // Clears only the four grant bits and keeps the rest; for example, a
        // FLAG_ACTIVITY_NEW_TASK carried by the link stays set.
        intent.setFlags(intent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
}
