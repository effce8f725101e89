/*
 * Contract for keeping IConverter objects in a file: clear, blocking save and load, plus
 * callback-based async variants.
 */
package com.valrotia.file.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.interfaces.Action;

public interface IFileFactory<T extends IConverter> {

    void clear();

    void save(T data);

    ArrayList<T> load();

    void saveAsync(T data, Action<Void> done);

    void loadAsync(Action<ArrayList<T>> result);
}
