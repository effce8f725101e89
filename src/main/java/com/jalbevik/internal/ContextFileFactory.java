/*
 * FileFactory whose file lives in the app's internal files directory under the given name; for
 * example, "elsflog" becomes filesDir + "/elsflog".
 */
package com.jalbevik.internal;

import android.content.Context;

import com.valrotia.file.src.FileFactory;
import com.valrotia.file.src.IConverter;

import java.io.File;

public class ContextFileFactory<T extends IConverter> extends FileFactory<T> {
    public ContextFileFactory(Context context, String name, int limit, Class<T> clz) {
        super(new File(context.getFilesDir().getAbsolutePath() + "/" + name), limit, clz);
    }
}
