/*
 * Adds multi-selection to `ListAdapter`. Selected items are kept in a list that is created on
 * first use. Every change runs the same sequence: update that list, call
 * `onItemSelectionStateChanged` for each affected position, refresh the list, then call
 * `selectionChanged`. `selectionChanged` sets selection mode from whether the list is non-empty. A
 * delegate hears started once per non-empty stretch, changed on each update while items are
 * selected, and ended when the selection empties. `attach` wires a `ListView`: a long click
 * outside selection mode toggles an item and so enters the mode, and a plain click toggles while
 * in the mode. Both then forward to the caller's listeners.
 */
package com.jalbevik.design.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.valrotia.collection.src.ArrayList;

public abstract class SelectableListAdapter<T, E extends ViewHolderAdapter> extends ListAdapter<T, E> {

    /**
     * Null until `initSelectionMode` runs; each public selection method calls it before touching
     * this list.
     */
    private ArrayList<T> selectedItems;

    private SelectionModeDelegate selectionModeDelegate;
    private boolean inSelectionMode = false;
    /**
     * Records that `selectionModeStarted` was sent, so it goes out only once until
     * `selectionModeEnded` resets the flag.
     */
    private boolean isStartDelegateExecuted = false;

    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    private ListView listView;

    public SelectableListAdapter(@NonNull Context context, int res) {
        super(context, res);
    }

    public SelectableListAdapter(@NonNull Context context, int res, ArrayList<T> items) {
        super(context, res, items);
    }

    public void setSelectionModeDelegate(SelectionModeDelegate selectionModeDelegate) {
        this.selectionModeDelegate = selectionModeDelegate;
    }

    /**
     * Creates the list only when it is null, so repeated calls keep an existing selection.
     */
    public void initSelectionMode() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
    }

    private void setSelectionMode(boolean inSelectionMode) {
        if (!inSelectionMode) {
            Log.e("tag", "changed");
        }
        this.inSelectionMode = inSelectionMode;
    }

    public boolean isInSelectionMode() {
        return inSelectionMode;
    }

    public interface SelectionModeDelegate {
        void selectionModeStarted();

        void selectionChanged();

        void selectionModeEnded();
    }

    public abstract void onItemSelectionStateChanged(int position, boolean isSelected);

    /**
     * Example: selecting one item when nothing is selected gives size 1, so mode turns on and the
     * delegate gets started, then changed. Removing that item gives size 0, so mode turns off and
     * the delegate gets ended. If no delegate was set when the selection became non-empty, the
     * flag stays false and no ended event follows.
     */
    public void selectionChanged() {
        if (selectedItems.size() > 0) {
            setSelectionMode(true);
            if (selectionModeDelegate != null) {
                if (!isStartDelegateExecuted) {
                    isStartDelegateExecuted = true;
                    selectionModeDelegate.selectionModeStarted();
                }
                selectionModeDelegate.selectionChanged();
            }
        } else {
            setSelectionMode(false);
            if (selectionModeDelegate != null && isStartDelegateExecuted) {
                isStartDelegateExecuted = false;
                selectionModeDelegate.selectionModeEnded();
            }
        }
    }

    public boolean isSelected(int position) {
        initSelectionMode();
        return selectedItems.contains(getItem(position));
    }

    /**
     * Updates the list first, then the hook, the redraw and `selectionChanged`, so the delegate
     * sees the new state.
     */
    public void removeSelection(int position) {
        initSelectionMode();
        selectedItems.remove(getItem(position));
        onItemSelectionStateChanged(position, false);
        notifyDataSetChanged();
        selectionChanged();
    }

    /**
     * Clears before the loop so the list ends with one entry per adapter position. With an empty
     * adapter the selection stays empty and selection mode ends.
     */
    public void selectAll() {
        initSelectionMode();
        selectedItems.clear();
        for (int i = 0; i < getCount(); i++) {
            T item = getItem(i);
            selectedItems.add(item);
            onItemSelectionStateChanged(i, true);
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    public void clearSelection() {
        initSelectionMode();
        selectedItems.clear();
        for (int i = 0; i < getCount(); i++) {
            onItemSelectionStateChanged(i, false);
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    /**
     * `isSelected` decides the branch, so one call flips the state of a single position.
     */
    public void toggleSelection(int position) {
        initSelectionMode();
        if (isSelected(position)) {
            removeSelection(position);
        } else {
            setSelected(position);
        }
    }

    public ArrayList<T> getSelected() {
        initSelectionMode();
        return selectedItems;
    }

    /**
     * Adds the item at `position` and notifies in the same order as `removeSelection`.
     */
    public void setSelected(int position) {
        initSelectionMode();
        selectedItems.add(getItem(position));
        onItemSelectionStateChanged(position, true);
        notifyDataSetChanged();
        selectionChanged();
    }

    /**
     * Needs `listView` to be set; only `attach` calls this, right after assigning it.
     */
    private void updateListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isInSelectionMode()) {
                    toggleSelection(position);
                }
                // The user listener is read at click time, so one set after `attach` is still
                // reached.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a long click does not toggle anything.
                if (!isInSelectionMode()) {
                    toggleSelection(position);
                }
                // With no user listener this returns true, so the long click counts as handled.
                return onItemLongClickListener == null || onItemLongClickListener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    /**
     * Replaces the list view's own click listeners with the wrappers above.
     */
    public void attach(ListView view, SelectionModeDelegate selectionModeDelegate) {
        this.listView = view;
        setSelectionModeDelegate(selectionModeDelegate);
        updateListeners();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
