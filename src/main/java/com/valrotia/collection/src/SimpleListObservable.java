package com.valrotia.collection.src;

/**
 * Default observer of ObservableArrayList; every callback does nothing.
 */
public class SimpleListObservable<T> implements ListObservable<T> {

    @Override
    public void itemAdded(T item) {
    }

    @Override
    public void itemRemoved(T item) {
    }

    @Override
    public void listCleared() {
    }
}
