package com.miveren.launcher;

/**
 * What a ReceiverWrapper holds; the wrapper calls nothing on it.
 */
interface ReceiverTarget {
}
