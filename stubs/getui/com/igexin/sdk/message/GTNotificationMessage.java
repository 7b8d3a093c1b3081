// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push connection is
// made, so no client id or message ever arrives.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
