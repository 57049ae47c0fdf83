package com.miveren.launcher;

/**
 * What a drag carries, as drop targets are handed it; DragView is the one kind.
 */
public interface DragObject {
}
