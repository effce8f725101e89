/*
 * Base fragment that builds its view through `getView`, turns it into a typed holder through
 * `getViewHolder`, and passes that holder to `componentMounted`. Each lifecycle step is published
 * first to the fragment's own enhancers and then to the hosting activity's, so the host must be a
 * `ManagedActivity`. Mount events surround `componentMounted`. Pause and resume follow their
 * `super` calls. Will-dismount comes before `super.onDestroy` and did-dismount after
 * `super.onDetach`.
 */
package com.jalbevik.design.managed.src;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalbevik.design.adapters.ViewHolderAdapter;
import com.jalbevik.design.managed.src.enhancers.protocols.Enhancer;
import com.jalbevik.design.managed.src.internal.ViewHolderNotInitializedException;

public abstract class ManagedFragment<T extends ViewHolderAdapter> extends Fragment {

    private EnhancerManager enhancerManager;

    public abstract void componentMounted(T viewHolder);

    public abstract View getView(LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    public abstract T getViewHolder(View view);

    private T viewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager exists only from here on, so `addEnhancer` works from `componentCreated`
        // onward but not earlier.
        enhancerManager = new EnhancerManager();
        componentCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent container is not passed on, so `getView` inflates without it.
        return getView(inflater, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getViewHolder runs for each new view, e.g. when the view is recreated from the back stack.
        viewHolder = initViewHolder(view);
        enhancerManager().publish(EnhancerManager.ComponentWillMount(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentWillMount(this));
        componentMounted(viewHolder);
        enhancerManager().publish(EnhancerManager.ComponentDidMount(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentDidMount(this));
    }

    public EnhancerManager enhancerManager() {
        return enhancerManager;
    }

    public ManagedActivity manager() {
        // Casts the host activity; a host that is not a `ManagedActivity` throws
        // `ClassCastException`.
        return (ManagedActivity) getActivity();
    }

    public FragmentManager fragmentManager() {
        // Returns the child fragment manager, not the activity's.
        return getChildFragmentManager();
    }

    public void addEnhancer(String enhancerId, Enhancer enhancer) {
        enhancerManager().add(enhancerId, enhancer);
    }

    public void componentCreated() {

    }

    private T initViewHolder(View container) {
        // Keeps the current holder only if it was built from this same view object. A null result
        // from `getViewHolder` throws.
        if (viewHolder == null || viewHolder.getContainer() != container) {
            viewHolder = getViewHolder(container);
            if (viewHolder == null)
                throw new ViewHolderNotInitializedException();
        }
        return viewHolder;
    }

    public T viewHolder() {
        return viewHolder;
    }

    @Override
    public void onPause() {
        super.onPause();
        enhancerManager().publish(EnhancerManager.ComponentPaused(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentPaused(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        enhancerManager().publish(EnhancerManager.ComponentResumed(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentResumed(this));
    }

    @Override
    public void onDestroy() {
        enhancerManager().publish(EnhancerManager.ComponentWillDismount(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentWillDismount(this));
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        enhancerManager().publish(EnhancerManager.ComponentDidDismount(this));
        manager().enhancerManager().publish(EnhancerManager.ComponentDidDismount(this));
    }

    /**
     * Does nothing by default; `ManagedActivity.onBackPressed` calls it on each managed fragment
     * before its own back handling.
     */
    public void onBackPressed() {

    }
}
