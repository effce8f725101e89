/*
 * ArrayList whose single-argument add stores the element and then asks the controller to
 * invalidate the given field name.
 */
package com.jalbevik.binder.src.helpers;

import com.valrotia.collection.src.ArrayList;

public class BoundList<T> extends ArrayList<T> {
    private String varName;
    private BoundController controller;

    public BoundList(String varName, BoundController controller) {
        this.varName = varName;
        this.controller = controller;
    }

    @Override
    public boolean add(T t) {
        boolean r = super.add(t);
        controller.invalidate(varName);
        return r;
    }
}
