/*
 * Declares an empty, final, package-private class with no members.
 */
package com.miveren.launcher;

final class LauncherReserved {
}
