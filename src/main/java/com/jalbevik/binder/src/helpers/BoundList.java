package com.jalbevik.binder.src.helpers;

import com.valrotia.collection.src.ArrayList;

public class BoundList<T> extends ArrayList<T> {
    private String varName;
    private BoundController boundObject;

    public BoundList(String varName, BoundController obj) {
        this.varName = varName;
        this.boundObject = obj;
    }

    @Override
    public boolean add(T t) {
        // The view is invalidated after the element is stored, so it sees the new item; this runs
        // even if add returns false.
        boolean r = super.add(t);
        boundObject.invalidate(varName);
        return r;
    }
}
