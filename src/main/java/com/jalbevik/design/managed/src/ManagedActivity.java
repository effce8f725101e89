/*
 * Base activity that hosts managed fragments and relays its lifecycle to enhancers. `onCreate`
 * builds the manager, runs `init` (where subclasses can add enhancers), publishes `viewWillMount`,
 * sets the layout, publishes `viewDidMount` with the container view, then adds `root()`. Fragment
 * additions go through `beginTransaction` and `finish`. These place the transaction on the back
 * stack and notify enhancers when it begins, before its commit and after its commit.
 */
package com.jalbevik.design.managed.src;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.R;
import com.jalbevik.design.managed.src.enhancers.protocols.Enhancer;
import com.valrotia.interfaces.Action;

import java.util.List;

public abstract class ManagedActivity extends AppCompatActivity {

    private EnhancerManager enhancerManager;

    public abstract void init();

    public abstract ManagedFragment root();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enhancerManager = new EnhancerManager();
        // Must follow the manager's creation, because `addEnhancer` uses it. Enhancers added in
        // `init` hear every later event, starting with `viewWillMount`.
        init();
        enhancerManager.publish(EnhancerManager.ViewWillMount(this));
        setContentView(R.layout.alib_managed_activity);
        enhancerManager.publish(EnhancerManager.ViewDidMount(this, findViewById(R.id.container)));
        // `attach` starts its transaction through `beginTransaction`, so enhancers also hear a
        // transaction begin for the root fragment.
        attach(root());
    }

    /**
     * Valid only from `init` onward; before `onCreate` the manager is null.
     */
    protected void addEnhancer(String enhancerId, Enhancer enhancer) {
        enhancerManager().add(enhancerId, enhancer);
    }

    public void attach(ManagedFragment fragment) {
        finish(beginTransaction(), fragment);
    }

    private void finish(FragmentTransaction transaction, ManagedFragment fragment) {
        enhancerManager().publish(EnhancerManager.OnBeforeFragmentTransactionCommit(transaction));
        transaction.add(R.id.host, fragment)
                .commit();
        enhancerManager().publish(EnhancerManager.OnAfterFragmentTransactionCommit(transaction));
    }

    /**
     * Removes every current fragment in one transaction that is not added to the back stack, then
     * adds a fresh root through `attach`.
     */
    public void restart() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment frag : fragmentManager.getFragments()) {
            transaction.remove(frag);
        }
        transaction.commit();
        attach(root());
    }

    public EnhancerManager enhancerManager() {
        return enhancerManager;
    }

    @SuppressLint("CommitTransaction")
    protected FragmentTransaction beginTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null);
        enhancerManager.publish(EnhancerManager.OnFragmentTransactionBeginConsumer(transaction));
        return transaction;
    }

    @Override
    public void onBackPressed() {
        foreachFragment(new Action<ManagedFragment>() {
            @Override
            public void action(ManagedFragment fragment) {
                // Every managed fragment is told first; the handler returns nothing, so a fragment
                // cannot stop the default handling that follows.
                fragment.onBackPressed();
            }
        });
        super.onBackPressed();
    }

    protected void foreachFragment(Action<ManagedFragment> action) {
        // Lists only fragments of the support manager itself, so child fragments are not visited.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment it : list) {
            if (it instanceof ManagedFragment)
                action.action((ManagedFragment) it);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        enhancerManager.publish(EnhancerManager.ActivityOnStart(this));
    }

    @Override
    protected void onPause() {
        // Enhancers hear pause and destroy before super runs, and start and resume after it.
        enhancerManager.publish(EnhancerManager.ActivityOnPause(this));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        enhancerManager.publish(EnhancerManager.ActivityOnDestroy(this));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enhancerManager.publish(EnhancerManager.ActivityOnResume(this));
    }
}
