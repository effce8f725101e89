/*
 * Tests ViewBinder and UriViewBinder, which copy an object's fields into the views of a layout. A
 * field is matched to a view either by its name equalling the view id's name or by an @Inject id.
 * The binder then picks an injector by the field's value type: text, drawable, click listener,
 * list adapter, text watcher, or a registered custom injector. BoundObject and BoundList fields
 * push later changes to their views, and a BoundController's invalidate refreshes plain fields.
 * Each test builds a LinearLayout of framework-id views with form() and reads the results back
 * through text().
 */
package com.jalbevik.binder.src;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbevik.binder.src.annotations.Inject;
import com.jalbevik.binder.src.helpers.BoundController;
import com.jalbevik.binder.src.helpers.BoundList;
import com.jalbevik.binder.src.helpers.BoundObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Row type for the bound list; its text1 field fills the single-line rows that the list
     * adapter creates.
     */
    public static class Item {
        String text1;
    }

    /**
     * The field names text1, title and list equal the names of framework view ids, which is the
     * only thing that ties them to views.
     */
    public static class Person extends BoundController {
        String text1 = "Ann";
        /**
         * The first argument names the view to update and "Ms" is the initial text. The controller
         * argument lets set() refresh the view.
         */
        BoundObject<String> title = new BoundObject<>("title", "Ms", this);
        BoundList<Item> list = new BoundList<>("list", this);
    }

    /**
     * Counts clicks so a test can confirm the binder installed this object as the button's
     * listener.
     */
    public static class Click implements View.OnClickListener {
        int clicks;

        @Override
        public void onClick(View v) {
            clicks++;
        }
    }

    public static class Order {
        // Its Field.hashCode() is 0x01fe154f, which View.setTag(int, Object) rejects as a key.
        @Inject(android.R.id.text2) double totalAmount = 12.5;
        BitmapDrawable icon;
        Click button1 = new Click();
        @Inject(android.R.id.summary) Object note = "paid";
    }

    /**
     * A custom injector that claims only Date values and writes a fixed text, so the test can tell
     * it apart from the built-in text injector.
     */
    public static class Stamp implements ViewBinder.Injector {
        public boolean on(View view, Field field, Object value) {
            return value instanceof Date;
        }

        public void inject(View view, Field field, Object value) {
            ((TextView) view).setText("stamped");
        }
    }

    public static class Visit {
        String text1 = "Ann";
        /**
         * No built-in injector takes a Date, so this field reaches the registered Stamp injector.
         */
        @Inject(android.R.id.text2) Date day = new Date();
    }

    /**
     * Counts only onTextChanged calls; the other two callbacks are required by the interface and
     * ignored.
     */
    public static class Typed implements TextWatcher {
        int changes;
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) { changes++; }
        public void afterTextChanged(Editable s) {}
    }

    public static class Note extends BoundController {
        String text1 = "Ann";
        /**
         * The String field and this watcher both target text1, which is how one view ends up with
         * two fields and two injectors.
         */
        @Inject(android.R.id.text1) Typed typed = new Typed();
    }

    public static class Card extends BoundController {
        /**
         * Declared as a view type, so binding should place the TextView itself in the field
         * instead of writing text to it.
         */
        TextView text1;
        BoundObject<String> title = new BoundObject<>("title", "Ms", this);
    }

    public static class Blank {
        String text1;
        /**
         * A null controller and a null value check that binding tolerates both without throwing.
         */
        BoundObject<String> title = new BoundObject<>("title", null, null);
        /**
         * A click listener aimed at a ListView; the test asserts the list ends up with no click
         * listener.
         */
        Click list = new Click();
    }

    /**
     * The view class is chosen per id because injectors depend on the target view type: icon gets
     * an ImageView, list a ListView, button1 a Button, and any other id a TextView.
     */
    private LinearLayout form(int... ids) {
        LinearLayout form = new LinearLayout(context);
        for (int id : ids) {
            View view = id == android.R.id.icon ? new ImageView(context)
                    : id == android.R.id.list ? new ListView(context)
                    : id == android.R.id.button1 ? new Button(context) : new TextView(context);
            view.setId(id);
            form.addView(view);
        }
        return form;
    }

    /**
     * Assumes the id belongs to a TextView, which holds for every id form() does not map to
     * ImageView or ListView.
     */
    private String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsFieldsByViewNameAndRefreshesBoundValues() {
        LinearLayout form = form(android.R.id.text1, android.R.id.title, android.R.id.list);
        Person person = new Person();
        ViewBinder.bind(form, person);
        assertEquals("Ann", text(form, android.R.id.text1));
        assertEquals("Ms", text(form, android.R.id.title));

        // set() must update the title view without another bind, and add() must reach the list's
        // adapter.
        person.title.set("Dr");
        Item item = new Item();
        item.text1 = "first";
        person.list.add(item);
        assertEquals("Dr", text(form, android.R.id.title));
        ListAdapter rows = ((ListView) form.findViewById(android.R.id.list)).getAdapter();
        assertEquals(1, rows.getCount());
        // Passing form as the parent only gives the adapter a parent to inflate against; the row
        // comes back as a plain TextView.
        assertEquals("first", ((TextView) rows.getView(0, null, form)).getText().toString());

        // Plain fields are not observed, so the view keeps "Ann" until invalidate() re-injects
        // every field.
        person.text1 = "Bea";
        person.invalidate();
        assertEquals("Bea", text(form, android.R.id.text1));
    }

    @Test
    public void injectorsFollowTheFieldTypeAndAnyFieldKeysItsInjector() {
        LinearLayout form = form(android.R.id.text2, android.R.id.icon, android.R.id.button1, android.R.id.summary);
        Order order = new Order();
        order.icon = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ViewBinder.bind(form, order);

        // A double of 12.5 is shown through String conversion as "12.5".
        assertEquals("12.5", text(form, android.R.id.text2));
        assertSame(order.icon, ((ImageView) form.findViewById(android.R.id.icon)).getDrawable());
        // One performClick must raise the count to exactly 1, which shows the listener was
        // attached once.
        form.findViewById(android.R.id.button1).performClick();
        assertEquals(1, order.button1.clicks);
        assertEquals("paid", text(form, android.R.id.summary));
    }

    @Test
    public void uriViewBinderLoadsJsonAndBindsIt() throws Exception {
        File json = new File(context.getFilesDir(), "item.json");
        try (FileWriter writer = new FileWriter(json)) {
            writer.write("{\"text1\":\"loaded\"}");
        }
        LinearLayout form = form(android.R.id.text1);
        // The JSON is loaded off the calling thread, so text1 is still empty right after this call
        // returns.
        UriViewBinder.bind(form, json.toURI().toString(), Item.class);

        // The test polls for up to five seconds, idling the main looper each round so the posted
        // bind can run, and stops as soon as the text appears.
        long end = System.currentTimeMillis() + 5000;
        while (text(form, android.R.id.text1).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("loaded", text(form, android.R.id.text1));
    }

    @Test
    public void registeredInjectorsAreTriedAfterTheBuiltInOnes() {
        // Clears the static registry so this test starts without other tests' registrations; the
        // finally block clears it again so Stamp does not leak out.
        ReflectionHelpers.setStaticField(InjectorFactory.class, "injectors", null);
        InjectorFactory.register(Stamp.class);
        LinearLayout form = form(android.R.id.text1, android.R.id.text2);
        try {
            ViewBinder.bind(form, new Visit());
        } finally {
            ReflectionHelpers.setStaticField(InjectorFactory.class, "injectors", null);
        }
        // text1 still goes to the built-in text injector, while only the Date field falls through
        // to Stamp.
        assertEquals("Ann", text(form, android.R.id.text1));
        assertEquals("stamped", text(form, android.R.id.text2));
    }

    @Test
    public void eachFieldOfOneViewKeepsItsOwnInjector() {
        LinearLayout form = form(android.R.id.text1);
        Note note = new Note();
        ViewBinder.bind(form, note);
        // invalidate() re-injects both fields of text1. The text must still read "Ann" and the
        // watcher must still be attached, so neither injector replaced the other.
        note.invalidate();
        assertEquals("Ann", text(form, android.R.id.text1));
        // The count is reset because the initial bind and invalidate may already have changed the
        // text.
        note.typed.changes = 0;
        ((TextView) form.findViewById(android.R.id.text1)).setText("Bea");
        // Exactly one change shows the watcher is attached once, not once per injection.
        assertEquals(1, note.typed.changes);
    }

    @Test
    public void aLaterValueGetsItsViewsAndBinderAndNullLeavesTheViews() {
        LinearLayout form = form(android.R.id.text1, android.R.id.title);
        Card second = new Card();
        ViewBinder binder = ViewBinder.bind(form, new Card());
        // Rebinding the same binder to a new object fills its fields from the existing views and
        // ties its bound values to them.
        binder.bind(second);
        assertSame(form.findViewById(android.R.id.text1), second.text1);
        second.title.set("Dr");
        assertEquals("Dr", text(form, android.R.id.title));
        // Binding null detaches the previous object, so its later set("Prof") leaves the view at
        // "Dr".
        binder.bind(null);
        second.title.set("Prof");
        assertEquals("Dr", text(form, android.R.id.title));
    }

    @Test
    public void nullTextsAndAListsClickListenerBindWithoutACrash() {
        LinearLayout form = form(android.R.id.text1, android.R.id.title, android.R.id.list);
        // The title's null value must become empty text, and the Click field must not be installed
        // on the ListView.
        ViewBinder.bind(form, new Blank());
        assertEquals("", text(form, android.R.id.title));
        assertFalse(form.findViewById(android.R.id.list).hasOnClickListeners());
    }
}
