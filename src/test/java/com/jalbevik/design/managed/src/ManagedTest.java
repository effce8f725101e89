/*
 * Drives a managed activity and its root fragment under Robolectric. The host registers a fade
 * animation enhancer, a logging enhancer and a drawer enhancer in `init()`, and supplies a new
 * `Screen` as the root. That fragment adds its own enhancer and fills its holder-wrapped
 * `TextView` when mounted. A static event list records the callbacks of both, so the first test
 * can check their order, where the fragment sits in the drawer, and that an item click does not
 * close the drawer. The other tests check that restart swaps in a fresh root, that back reaches
 * the fragment, and that a recreated view gets a new holder.
 */
package com.jalbevik.design.managed.src;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbevik.R;
import com.jalbevik.design.adapters.ViewHolderAdapter;
import com.jalbevik.design.managed.src.enhancers.AnimationEnhancer;
import com.jalbevik.design.managed.src.enhancers.drawer.DrawerConfiguration;
import com.jalbevik.design.managed.src.enhancers.drawer.DrawerItem;
import com.jalbevik.design.managed.src.enhancers.drawer.DrawerLayoutEnhancer;
import com.jalbevik.design.managed.src.enhancers.drawer.TextViewDrawerItem;
import com.jalbevik.design.managed.src.enhancers.protocols.SimpleActivityEnhancer;
import com.jalbevik.design.managed.src.enhancers.protocols.SimpleFragmentEnhancer;
import com.jalbevik.design.managed.src.internal.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagedTest {
    /**
     * Only the first test clears and asserts on this list; the other tests still append to it.
     */
    static final List<String> events = new ArrayList<>();

    public static class Holder extends ViewHolderAdapter {
        public Holder(View container) {
            super(container);
        }
    }

    public static class Screen extends ManagedFragment<Holder> {
        int backs;

        @Override
        public void componentCreated() {
            // Registered during creation; the asserted order shows its `componentDidMount` runs
            // just after the fragment's own `componentMounted`.
            addEnhancer("own", new SimpleFragmentEnhancer() {
                @Override
                public void componentDidMount(ManagedFragment fragment) {
                    events.add("own mounted");
                }
            });
        }

        @Override
        public View getView(LayoutInflater inflater, Bundle savedInstanceState) {
            // The inflated root is the `TextView` that `componentMounted` casts through the
            // holder's container.
            return inflater.inflate(R.layout.alib_simple_text_view, null);
        }

        @Override
        public Holder getViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        public void componentMounted(Holder viewHolder) {
            ((TextView) viewHolder.getContainer()).setText("Home");
            events.add("mounted");
        }

        @Override
        public void onBackPressed() {
            // Counts calls so the back test can assert exactly one reached the fragment.
            backs++;
        }
    }

    public static class Host extends ManagedActivity {
        /**
         * Collects each drawer item passed to the click listener registered below.
         */
        final List<DrawerItem> clicked = new ArrayList<>();

        @Override
        public void init() {
            addEnhancer("fade", new AnimationEnhancer(Animation.FADE));
            addEnhancer("log", new SimpleActivityEnhancer() {
                @Override
                public void viewDidMount(ManagedActivity activity, View view) {
                    events.add("view mounted");
                }

                @Override
                public void onStart(ManagedActivity managedActivity) {
                    events.add("started");
                }

                @Override
                public void onResume(ManagedActivity managedActivity) {
                    events.add("resumed");
                }
            });
            // Two text items, "Home" at position 0 and "Calls" at position 1; selecting one leaves
            // the drawer open.
            addEnhancer("drawer", new DrawerLayoutEnhancer(new DrawerConfiguration.Builder(this)
                    .setItems(TextViewDrawerItem.from("Home", "Calls"))
                    .setOnDrawerItemClickListener(clicked::add)
                    .closeOnItemSelect(false)
                    .build()));
        }

        @Override
        public ManagedFragment root() {
            return new Screen();
        }
    }

    @Test
    public void hostMountsTheRootFragmentInsideTheDrawerAndNotifiesEnhancers() {
        events.clear();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The activity enhancer's `viewDidMount` comes before the fragment mounts, and the start
        // and resume callbacks come last.
        assertEquals(List.of("view mounted", "mounted", "own mounted", "started", "resumed"), events);
        DrawerLayout drawer = host.findViewById(R.id.alib_drawer);
        // The drawer's first child is the host container, whose first child is the root fragment's
        // `TextView`.
        assertEquals(R.id.host, drawer.getChildAt(0).getId());
        TextView root = (TextView) ((ViewGroup) drawer.getChildAt(0)).getChildAt(0);
        assertEquals("Home", root.getText().toString());

        // Opening without animation and then idling the main looper leaves the drawer fully open
        // before the listener is added.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        List<Integer> states = new ArrayList<>();
        // Added only after opening, so it records just the state changes caused by the item click.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        ListView list = host.findViewById(R.id.alib_drawer_list);
        assertEquals(2, list.getCount());
        // Clicking position 1 delivers the "Calls" item to the host's listener.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Calls", ((TextViewDrawerItem) host.clicked.get(0)).getTitle());
        // closing would have set the open drawer settling
        assertTrue(states.isEmpty());
    }

    @Test
    public void backReachesTheFragmentsAndRestartAttachesAFreshRoot() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen first = (Screen) host.getSupportFragmentManager().getFragments().get(0);
        // The restart's fragment transaction is applied only when the main looper is idled.
        host.restart();
        shadowOf(getMainLooper()).idle();
        Screen second = (Screen) host.getSupportFragmentManager().getFragments().get(0);
        // One fragment remains, and it is a different `Screen` instance from the first root.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
        assertTrue(first != second);

        // After back and an idle, the fragment has counted one back press and no fragment remains
        // attached.
        host.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, second.backs);
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aRecreatedViewIsBoundToANewHolder() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen screen = (Screen) host.getSupportFragmentManager().getFragments().get(0);
        // Detaching and re-attaching with `commitNow` destroys and rebuilds the fragment's view at
        // once.
        host.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        // The holder's container is the rebuilt view, and "Home" shows that `componentMounted` ran
        // again on it.
        assertSame(screen.requireView(), screen.viewHolder().getContainer());
        assertEquals("Home", ((TextView) screen.requireView()).getText().toString());
    }
}
