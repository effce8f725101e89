/*
 * Reports successful adds and removals to a ListObservable, which is a SimpleListObservable when
 * none or null is given. The inherited add helpers route through add(T), so they notify too;
 * methods not overridden here, such as clear, do not.
 */
package com.valrotia.collection.src;

import java.util.Collection;

/**
 * A special ArrayList that informs the underlying {@link ListObservable} of changes to the list.
 * @param <T>
 */
@SuppressWarnings("all")
public class ObservableArrayList<T> extends ArrayList<T> {

    private ListObservable<T> listObservable;

    public ObservableArrayList(ListObservable<T> observer){
        this.listObservable = (observer == null) ? new SimpleListObservable<T>() : observer;
    }

    public ObservableArrayList(){
        this.listObservable = new SimpleListObservable<T>();
    }

    @Override
    public boolean add(T object) {
        boolean result = super.add(object);

        if (result) {
            listObservable.itemAdded(object);
        }

        return result;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Items are reported only after the whole batch is in; an empty collection returns false
        // and reports nothing.
        boolean allAdded = super.addAll(collection);

        if (allAdded) {
            for (T o : collection)
                listObservable.itemAdded(o);
        }

        return allAdded;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = super.remove(object);

        if (result) {
            listObservable.itemRemoved((T) object);
        }

        // Fires whenever the list is empty after the call, even if the object was not found.
        if (this.size() == 0) listObservable.listCleared();

        return result;
    }

    @Override
    public T remove(int index) {
        T result = super.remove(index);

        // A removed null element is not reported.
        if (result != null) {
            listObservable.itemRemoved(result);
        }

        if (this.size() == 0) listObservable.listCleared();

        return result;
    }


}
