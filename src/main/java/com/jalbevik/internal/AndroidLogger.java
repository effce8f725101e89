/*
 * Logger for ELCF entries. Each of e, v and i writes the entry's msg text to logcat and then saves
 * the entry through LogFactory. Saved entries go to file "elsflog" in the app's files directory.
 */
package com.jalbevik.internal;

import android.content.Context;
import android.util.Log;

import com.valrotia.log.src.LogFactory;

public class AndroidLogger extends LogFactory<ELCF> {
    /**
     * Size limit handed to the file factory: 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int LIMIT = 5 * 1024 * 1024;

    public AndroidLogger(Context context) {
        super(new ContextFileFactory<>(context, "elsflog", LIMIT, ELCF.class));
    }

    @Override
    public void e(String tag, ELCF msg) {
        Log.e(tag, msg.msg());
        save(msg);
    }

    @Override
    public void e(String tag, ELCF msg, Throwable e) {
        Log.e(tag, msg.msg(), e);
        save(msg);
    }

    @Override
    public void v(String tag, ELCF msg) {
        Log.v(tag, msg.msg());
        save(msg);
    }

    @Override
    public void i(String tag, ELCF msg) {
        Log.i(tag, msg.msg());
        save(msg);
    }
}
