package com.miveren.launcher.gmail;

/**
 * Holds no members.
 */
public final class GmailConstants {
}
