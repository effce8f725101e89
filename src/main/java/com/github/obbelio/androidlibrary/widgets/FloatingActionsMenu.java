/*
 * On Android versions before Honeycomb, makes the menu's FloatingActionButton children clickable
 * only while the menu is expanded. create, run by every constructor, registers a listener that
 * sets clickability on each expand or collapse, then posts an expand followed by an immediate
 * collapse. Children whose class is an anonymous class declared in the library's menu class are
 * left alone.
 */
package com.github.obbelio.androidlibrary.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    protected Handler handler = new Handler();
    protected OnFloatingActionsMenuUpdateListener listener = new OnFloatingActionsMenuUpdateListener() {
        @Override
        public void onMenuExpanded() {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (!isEnclosing(v.getClass(), com.getbase.floatingactionbutton.FloatingActionsMenu.class)) {
                    if (v instanceof FloatingActionButton)
                        v.setClickable(true);
                }
            }
        }

        @Override
        public void onMenuCollapsed() {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (!isEnclosing(v.getClass(), com.getbase.floatingactionbutton.FloatingActionsMenu.class)) {
                    if (v instanceof FloatingActionButton)
                        v.setClickable(false);
                }
            }
        }
    };

    /**
     * True only for an anonymous class whose immediate enclosing class is exactly enclosing; named
     * classes never match.
     */
    static public boolean isEnclosing(Class clazz, Class enclosing) {
        return clazz.isAnonymousClass() && clazz.getEnclosingClass() == enclosing;
    }

    public FloatingActionsMenu(Context context) {
        super(context);
        create();
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        create();
    }

    /**
     * Field initializers run before the constructor body, so listener and handler are already set
     * when this is called.
     */
    public void create() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setOnFloatingActionsMenuUpdateListener(listener);

            // Runs after the constructor returns, once the current message on that looper is done.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    expand();
                    collapseImmediately();
                }
            });
        }
    }
}
