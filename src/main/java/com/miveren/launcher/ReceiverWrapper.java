/*
 * Implements ReceiverStub by holding one ReceiverTarget in a final field. It adds no behavior of
 * its own.
 */
package com.miveren.launcher;

/**
 * Wrapper for a ReceiverTarget.
 *
 */

final class ReceiverWrapper implements ReceiverStub {

    final ReceiverTarget target;

    ReceiverWrapper(final ReceiverTarget target) {
        this.target = target;
    }

}
