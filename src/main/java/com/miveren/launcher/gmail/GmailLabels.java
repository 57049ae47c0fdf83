package com.miveren.launcher.gmail;

import android.net.Uri;

/**
 * Builds the Gmail content provider URI for an account's labels.
 */
public final class GmailLabels {

    /**
     * The account is inserted as is, without encoding.
     */
    public static Uri labelsUri(String account) {
        return Uri.parse("content://com.google.android.gm/" + account
                + "/labels");
    }

}
