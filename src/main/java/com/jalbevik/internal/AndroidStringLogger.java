/*
 * Logger for SCF entries. Each of e, v and i writes the entry's generateString text to logcat and
 * then saves the entry through LogFactory. Saved entries go to file "scflog" in the app's files
 * directory.
 */
package com.jalbevik.internal;

import android.content.Context;
import android.util.Log;

import com.valrotia.log.src.LogFactory;
import com.valrotia.log.src.SCF;

public class AndroidStringLogger extends LogFactory<SCF> {
    /**
     * Size limit handed to the file factory: 50 * 1024 = 51,200 bytes, a hundredth of
     * AndroidLogger's limit.
     */
    private static final int LIMIT = 50 * 1024;

    public AndroidStringLogger(Context context) {
        super(new ContextFileFactory<>(context, "scflog", LIMIT, SCF.class));
    }

    @Override
    public void e(String tag, SCF msg) {
        Log.e(tag, msg.generateString());
        save(msg);
    }

    @Override
    public void e(String tag, SCF msg, Throwable e) {
        Log.e(tag, msg.generateString(), e);
        save(msg);
    }

    @Override
    public void v(String tag, SCF msg) {
        Log.v(tag, msg.generateString());
        save(msg);
    }

    @Override
    public void i(String tag, SCF msg) {
        Log.i(tag, msg.generateString());
        save(msg);
    }
}
