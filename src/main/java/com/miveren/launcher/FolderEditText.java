/*
 * An EditText for a folder's name that tells its Folder to finish editing when Back reaches it
 * before the input method, then keeps the normal key handling.
 */
package com.miveren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFolder(Folder f) {
        folder = f;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Matches both the down and the up event of Back; setFolder must have run before any Back
        // key arrives.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            folder.finishEditingName();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
