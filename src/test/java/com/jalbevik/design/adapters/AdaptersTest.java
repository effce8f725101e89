/*
 * Tests the design adapters. ViewHolderAdapter subclasses fill their view fields from a container,
 * either by an @ViewBind id or by a field name equal to a view id's name, and reject a view whose
 * type does not match the field. Names is a SelectableListAdapter over three strings that counts
 * created holders and records selection changes. The tests cover row and holder reuse,
 * asynchronous filtering, and how long presses and taps on an attached ListView drive selection
 * mode and its delegate.
 */
package com.jalbevik.design.adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbevik.R;
import com.jalbevik.annotations.ViewBind;
import com.valrotia.collection.src.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static class Row extends ViewHolderAdapter {
        /**
         * The id is given explicitly, because the field name text does not match the row view's id
         * name.
         */
        @ViewBind(android.R.id.text1) TextView text;

        public Row(View container) {
            super(container);
        }
    }

    public static class LogForm extends ViewHolderAdapter {
        EditText feedback;
        Button alib_send;

        public LogForm(View container) {
            super(container);
        }
    }

    public static class WrongForm extends ViewHolderAdapter {
        /**
         * The layout's feedback view is an EditText, so declaring it as a Button makes the
         * constructor throw.
         */
        Button feedback;

        public WrongForm(View container) {
            super(container);
        }
    }

    static class Names extends SelectableListAdapter<String, Row> {
        final List<String> events = new java.util.ArrayList<>();
        /**
         * Counts bindView calls, to prove a reused row view keeps its holder instead of getting a
         * new one.
         */
        int holders;

        Names(Context context, String... names) {
            // Uses the library's own ArrayList, not java.util's, wrapping the given names.
            super(context, android.R.layout.simple_list_item_1, new ArrayList<>(asList(names)));
        }

        @Override
        public Row bindView(View convertView) {
            holders++;
            return new Row(convertView);
        }

        @Override
        public void updateView(Row holder, int position) {
            holder.text.setText(getItem(position));
        }

        @Override
        public void onItemSelectionStateChanged(int position, boolean isSelected) {
            // Records each change as the position with + or -, so "1+" means row 1 was selected.
            events.add(position + (isSelected ? "+" : "-"));
        }
    }

    @Test
    public void rowsKeepOneHolderAndTheFilterNarrowsTheItems() throws Exception {
        Names names = new Names(context, "Ann", "Bob", "Bea");
        // A null convert view makes the adapter create row 0 and its first holder.
        View row = names.getView(0, null, null);
        // The drop-down path reuses the passed view and rebinds it to Bob, so holders stays at 1.
        assertSame(row, names.getDropDownView(1, row, null));
        assertEquals("Bob", ((TextView) row).getText().toString());
        assertEquals(1, names.holders);

        // Filtering finishes off the calling thread. The loop waits until the count drops from 3,
        // and the filter "b" leaves Bob and Bea in order.
        names.getFilter().filter("b");
        long end = System.currentTimeMillis() + 5000;
        while (names.getCount() == 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(asList("Bob", "Bea"), asList(names.getItem(0), names.getItem(1)));
    }

    @Test
    public void selectionModeFollowsLongPressesAndTaps() {
        Names names = new Names(context, "Ann", "Bob", "Bea");
        ListView list = new ListView(context);
        list.setAdapter(names);
        List<String> delegate = new java.util.ArrayList<>();
        names.attach(list, new SelectableListAdapter.SelectionModeDelegate() {
            public void selectionModeStarted() { delegate.add("started"); }
            public void selectionChanged() { delegate.add("changed"); }
            public void selectionModeEnded() { delegate.add("ended"); }
        });

        // A tap before any long press selects nothing; no "0+" appears in the events.
        list.performItemClick(null, 0, 0);
        // The long press on row 1 enters selection mode, after which taps on rows 2, 1 and 2
        // toggle selection.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals(asList("Bob", "Bea"), names.getSelected());
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        // Four steps give one start, three changes and one end. The end comes when the last tap
        // deselects row 2, leaving nothing selected.
        assertEquals(asList("started", "changed", "changed", "changed", "ended"), delegate);
        assertEquals(asList("1+", "2+", "1-", "2-"), names.events);

        // selectAll on an empty selection enters selection mode, and clearSelection then leaves no
        // item selected.
        names.selectAll();
        assertTrue(names.isInSelectionMode());
        names.clearSelection();
        assertEquals(0, names.getSelected().size());
    }

    @Test
    public void holdersFindTheirViewsByFieldNameOrId() {
        View form = View.inflate(new ContextThemeWrapper(context, R.style.AppTheme), R.layout.alib_activity_log, null);
        // Both fields are found by name only, as they carry no @ViewBind.
        LogForm logForm = new LogForm(form);
        assertSame(form.findViewById(R.id.feedback), logForm.feedback);
        assertSame(form.findViewById(R.id.alib_send), logForm.alib_send);
        try {
            new WrongForm(form);
            fail();
        } catch (RuntimeException expected) {
            // The message names the target type and the view's full resource name.
            assertEquals("invalid casting to Button of com.almerel.pakistan.callrecorder:id/feedback", expected.getMessage());
        }
    }
}
