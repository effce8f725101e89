package com.valrotia.collection.src;

/**
 * Callbacks fired by ObservableArrayList after its add and remove overrides change the list.
 */
public interface ListObservable<T> {

    /**
     * called when item is added to the list.
     * @param item
     */
    void itemAdded(T item);

    /**
     * called when item is removed from the list.
     * @param item
     */
    void itemRemoved(T item);

    /**
     * Called when the list is cleared.
     */
    void listCleared();
}
