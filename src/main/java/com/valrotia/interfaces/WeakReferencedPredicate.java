/*
 * A predicate that holds an object only weakly: apply returns false once that object has been
 * garbage collected, and otherwise defers to the subclass's test.
 */
package com.valrotia.interfaces;

import java.lang.ref.WeakReference;

public abstract class WeakReferencedPredicate<T,E> implements Predicate<T> {

    private WeakReference<E> myWeakReference;

    public WeakReferencedPredicate(E t) {
        myWeakReference = new WeakReference<>(t);
    }

    @Override
    public boolean apply(T t) {
        // Short-circuit: test is never called after the referenced object is gone.
        return myWeakReference.get() != null && test(t);
    }

    public E reference(){
        return myWeakReference.get();
    }

    public abstract boolean test(T t);
}
