/*
 * Keeps named enhancers in insertion order and broadcasts lifecycle events to them. Each static
 * factory wraps one event and its argument in a `BiConsumer`. `publish` walks the map and hands
 * every enhancer to that consumer. Transaction events reach every enhancer. Fragment events reach
 * only `FragmentEnhancer` instances, and activity events reach only `ActivityEnhancer` instances.
 * `ManagedActivity` and `ManagedFragment` each create one manager and publish to it from their
 * lifecycle methods.
 */
package com.jalbevik.design.managed.src;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.design.managed.src.enhancers.protocols.ActivityEnhancer;
import com.jalbevik.design.managed.src.enhancers.protocols.Enhancer;
import com.jalbevik.design.managed.src.enhancers.protocols.FragmentEnhancer;
import com.valrotia.interfaces.BiConsumer;

import java.util.LinkedHashMap;

public class EnhancerManager {

    /**
     * A `LinkedHashMap` keeps enhancers in add order, so `publish` visits them in that order.
     * Re-adding an existing id swaps the enhancer but keeps its original place.
     */
    private LinkedHashMap<String, Enhancer> enhancers;

    /**
     * Package-private, so only classes in this package create managers.
     */
    EnhancerManager() {
        enhancers = new LinkedHashMap<>();
    }

    /**
     * The three transaction factories call `Enhancer` methods directly with no type check, so
     * every registered enhancer receives them.
     */
    static BiConsumer<String, Enhancer> OnFragmentTransactionBeginConsumer(FragmentTransaction transaction) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                enhancer.onFragmentTransactionBegin(transaction);
            }
        };
    }

    /**
     * Used by `ManagedActivity` after the fragment is added to the transaction but before
     * `commit`.
     */
    static BiConsumer<String, Enhancer> OnBeforeFragmentTransactionCommit(FragmentTransaction transaction) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                enhancer.onBeforeFragmentTransactionCommit(transaction);
            }
        };
    }

    /**
     * Sent once `commit` has returned.
     */
    static BiConsumer<String, Enhancer> OnAfterFragmentTransactionCommit(FragmentTransaction transaction) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                enhancer.onAfterFragmentTransactionCommit(transaction);
            }
        };
    }

    /**
     * The fragment factories share one pattern: an enhancer that does not implement
     * `FragmentEnhancer` is skipped without error. For example, an `ActivityEnhancer`-only
     * enhancer never hears `componentDidMount`.
     */
    static BiConsumer<String, Enhancer> ComponentDidMount(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentDidMount(fragment);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ComponentWillMount(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentWillMount(fragment);
                }
            }
        };
    }

    /**
     * Sent from `ManagedFragment.onDestroy` before `super.onDestroy`, while `ComponentDidDismount`
     * follows `onDetach`.
     */
    static BiConsumer<String, Enhancer> ComponentWillDismount(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentWillDismount(fragment);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ComponentDidDismount(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentDidDismount(fragment);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ComponentResumed(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentResumed(fragment);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ComponentPaused(ManagedFragment fragment) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof FragmentEnhancer) {
                    ((FragmentEnhancer) enhancer).componentPaused(fragment);
                }
            }
        };
    }

    /**
     * The activity factories filter the same way on `ActivityEnhancer`. This one is published
     * before the activity sets its layout.
     */
    static BiConsumer<String, Enhancer> ViewWillMount(ManagedActivity managedActivity) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).viewWillMount(managedActivity);
                }
            }
        };
    }

    /**
     * Carries the container view found after `setContentView`, so enhancers can work on the
     * inflated layout.
     */
    static BiConsumer<String, Enhancer> ViewDidMount(ManagedActivity managedActivity, View container) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).viewDidMount(managedActivity, container);
                }
            }
        };
    }

    /**
     * Maps to `onStart` on `ActivityEnhancer`; the activity publishes it after `super.onStart`.
     */
    static BiConsumer<String, Enhancer> ActivityOnStart(ManagedActivity managedActivity) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).onStart(managedActivity);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ActivityOnPause(ManagedActivity managedActivity) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).onPause(managedActivity);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ActivityOnResume(ManagedActivity managedActivity) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).onResume(managedActivity);
                }
            }
        };
    }

    static BiConsumer<String, Enhancer> ActivityOnDestroy(ManagedActivity managedActivity) {
        return new BiConsumer<String, Enhancer>() {
            @Override
            public void consume(String source, Enhancer enhancer) {
                if (enhancer instanceof ActivityEnhancer) {
                    ((ActivityEnhancer) enhancer).onDestroy(managedActivity);
                }
            }
        };
    }

    /**
     * A later `add` with the same id replaces the earlier enhancer.
     */
    public void add(String enhancerId, Enhancer enhancer) {
        enhancers.put(enhancerId, enhancer);
    }

    /**
     * Returns the removed enhancer, or null when the id is not registered.
     */
    public Enhancer remove(String key) {
        return enhancers.remove(key);
    }

    /**
     * Runs the consumer on the calling thread for each enhancer before returning.
     */
    public void publish(BiConsumer<String, Enhancer> biConsumer) {
        foreach(biConsumer);
    }

    /**
     * Walks the key set while looking each enhancer up, so adding or removing enhancers from
     * inside a callback makes the iterator throw `ConcurrentModificationException`.
     */
    private void foreach(String source, BiConsumer<String, Enhancer> biConsumer) {
        for (String key : enhancers.keySet()) {
            Enhancer enhancer = enhancers.get(key);
            biConsumer.consume(key, enhancer);
        }
    }

    private void foreach(BiConsumer<String, Enhancer> biConsumer) {
        foreach("", biConsumer);
    }
}
