package com.miveren.launcher.gmail;

/**
 * The columns of the Gmail provider's labels (GmailLabels.labelsUri) and the inbox's name there.
 */
public final class GmailConstants {
    public static final String CANONICAL_NAME = "canonicalName";
    public static final String NUM_UNREAD_CONVERSATIONS = "numUnreadConversations";
    public static final String INBOX = "^i";
}
