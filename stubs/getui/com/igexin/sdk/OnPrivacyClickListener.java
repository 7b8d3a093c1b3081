// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push connection is
// made, so no client id or message ever arrives.
package com.igexin.sdk;

public interface OnPrivacyClickListener {
    void onPrivacyAuthorized();

    void onPrivacyIgnore();

    void onPrivacyRefused();
}
