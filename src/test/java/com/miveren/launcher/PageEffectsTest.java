/*
 * Tests the desktop page transition effects chosen through the default shared preferences. The
 * swipe test stores an effect, lays out the launcher after a home press, and feeds synthetic
 * touches to the workspace. It then reads the first page's rotation and translation and the second
 * page's visibility at a quarter-page scroll. Changing the stored effect mid-drag must undo all of
 * it on the next move. The factory test maps each effect name, and null, through the preference
 * code lookup to a transformer class.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.pageeffects.*;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PageEffectsTest {

    /**
     * Uses commit so the values are written before the call returns. The minimum desktop count of
     * 2 makes sure the workspace has a second page to swipe towards.
     */
    private static void effect(String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_desktop_minimum_desktop_number", "2")
                .putString("pref_desktop_transition_effect", name).commit();
    }

    /**
     * Down time and event time are the same, y is fixed at 100 and there is no meta state, so only
     * the action and x differ between calls.
     */
    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    @Test
    public void swipingTheDesktopFlipsThePagesAndStandardPutsThemBack() throws Exception {
        effect("Flip");
        LauncherStart.layOut(LauncherStart.pressHome());
        Workspace workspace = Launcher.getWorkspace();
        View first = workspace.getPageAt(0), second = workspace.getPageAt(1);
        // The first move lands one pixel past the touch slop so the drag starts there. For
        // example, width 480 and slop 16 put the down at 384 and the first move at 367. The next
        // move, at 247, scrolls exactly w/4.
        float w = workspace.getWidth(), x = 0.8f * w - workspace.touchSlop - 1;
        touch(workspace, MotionEvent.ACTION_DOWN, 0.8f * w);
        touch(workspace, MotionEvent.ACTION_MOVE, x);
        touch(workspace, MotionEvent.ACTION_MOVE, x - w / 4);
        // Progress is the scroll as a fraction of the width, so 120 / 480 = 0.25 after the
        // quarter-width move.
        float progress = workspace.getScrollX() / w;
        assertEquals(0.25f, progress, 0.01f);
        // Flip turns the outgoing page by -180 times progress (-45 degrees here) and shifts it by
        // the scroll so it stays in place, while the incoming page stays hidden.
        assertEquals(-180 * progress, first.getRotationY(), 0.01f);
        assertEquals(workspace.getScrollX(), first.getTranslationX(), 0.01f);
        assertEquals(View.INVISIBLE, second.getVisibility());

        // Only the stored preference changes here. The next move, 10 pixels further, must pick up
        // Standard and reset rotation, translation and visibility.
        effect("Standard");
        touch(workspace, MotionEvent.ACTION_MOVE, x - w / 4 - 10);
        assertEquals(0f, first.getRotationY(), 0f);
        assertEquals(0f, first.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void eachEffectNameGetsItsOwnTransformerAndAnUnknownNameTheStandardOne() {
        // The trailing null stands for no stored effect and must fall back to the same class as
        // Standard.
        String[] names = { "Standard", "Tablet", "ZoomIn", "ZoomOut", "RotateUp", "RotateDown", "CylinderIn",
                "CylinderOut", "CubeIn", "CubeOut", "Spin", "Flip", "Stack", "Accordian", "Wobble", null };
        Class<?>[] kinds = { FadeTransformer.class, CarouselTransformer.class, DepthTransformer.class,
                DepthTransformer.class, ForwardTiltTransformer.class, ForwardTiltTransformer.class,
                TiltTransformer.class, TiltTransformer.class, CubeTransformer.class, CubeTransformer.class,
                SpinTransformer.class, FlipTransformer.class, ParallaxTransformer.class, ZoomTransformer.class,
                FadeTransformer.class, FadeTransformer.class };
        // The set compares by identity, so each distinct transformer object counts once whatever
        // its equals does. Sixteen lookups giving 14 objects means two lookups return an object
        // already seen.
        Set<PageTransformer> seen = Collections.newSetFromMap(new IdentityHashMap<PageTransformer, Boolean>());
        for (int i = 0; i < names.length; i++) {
            PageTransformer t = TransformerFactory.getInstance()
                    .getPageTransformer(LauncherPreferences.getTransitionEffectCode(names[i]));
            // The name is the failure message, so a wrong mapping shows which effect caused it.
            assertEquals(names[i], kinds[i], t.getClass());
            seen.add(t);
        }
        assertEquals(14, seen.size());
    }
}
