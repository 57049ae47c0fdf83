/*
 * Empty interface with no methods; ReceiverWrapper implements it.
 */
package com.miveren.launcher;

interface ReceiverStub {
}
