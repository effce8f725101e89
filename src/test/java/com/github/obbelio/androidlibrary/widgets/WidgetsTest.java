/*
 * Tests two widgets whose special behaviour only runs on old platform levels, so each test fakes
 * the SDK level around the call under test. The menu test creates a floating actions menu with one
 * extra button and checks that added buttons are clickable only while the menu is expanded, while
 * the menu's own add button always is. The drawable test shows that a state's colour filter is
 * applied only when the state is set under the faked level.
 */
package com.github.obbelio.androidlibrary.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs action as on an old device: both widgets only act below API 11 and 21. */
    private static void onSdk(int sdk, Runnable action) {
        // The real level is saved first so the finally block can restore it; otherwise the faked
        // value would leak into every later test in the same runner.
        int actual = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            action.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", actual);
        }
    }

    @Test
    public void menuButtonsAreClickableOnlyWhileExpanded() {
        FloatingActionsMenu menu = new FloatingActionsMenu(context);
        FloatingActionButton call = new FloatingActionButton(context);
        menu.addButton(call);
        // Only the create step runs under SDK 10, which is what makes the menu build its
        // old-platform child layout.
        onSdk(10, menu::create);
        shadowOf(getMainLooper()).idle();
        View addButton = null;
        // The menu adds its own add button as a child, so the one child that is not the button
        // added above must be that add button.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) != call) addButton = menu.getChildAt(i);
        }
        // Collapsed by default: added buttons stay unclickable so hidden buttons cannot be tapped,
        // while the add button stays clickable to open the menu.
        assertFalse(menu.isExpanded());
        assertFalse(call.isClickable());
        assertTrue(addButton.isClickable());

        menu.expand();
        assertTrue(call.isClickable());
    }

    @Test
    public void stateDrawableAppliesTheFilterOfTheMatchingState() {
        StateDrawable drawable = new StateDrawable();
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        PorterDuffColorFilter blue = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.WHITE), red);
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.GRAY), blue);

        // This runs at the test's real SDK level, so no filter is applied, even though the pressed
        // state registered the red filter.
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertNull(drawable.getCurrent().getColorFilter());
        // Under API 19 the selected state's filter is applied, and assertSame confirms it is the
        // very blue instance that was registered, not a copy.
        onSdk(19, () -> drawable.setState(new int[]{android.R.attr.state_selected}));
        assertSame(blue, drawable.getCurrent().getColorFilter());
    }
}
