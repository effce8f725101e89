/*
 * Runs two helper base classes under Robolectric, with one activity built for each test instance
 * as their context. A dialog subclass writes each lifecycle hook into a shared static list, so the
 * test can check the order in which `show()` fires them. A form subclass pairs properties with two
 * `EditText` views and copies the views' text into the properties. It then validates the
 * properties against per-property rules, and the test checks that errors appear on the views and
 * clear once the input passes.
 */
package com.jalbevik.design.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbevik.R;
import com.valrotia.internal.tools.RegEx;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;
import com.valrotia.validator.src.forms.Rules;
import com.valrotia.validator.src.validators.EmptyValidator;
import com.valrotia.validator.src.validators.RegExValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own activity to
     * use as the dialog's and the views' context.
     */
    private final Context activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Static, so it outlives test instances; the dialog test clears it first so only its own hooks
     * are compared.
     */
    static final List<String> hooks = new ArrayList<>();

    /**
     * The test expects the hooks in the order initialized, view, created when the dialog is shown.
     */
    static class GreetingDialog extends AppDialog {
        GreetingDialog(Context context) {
            super(context);
        }

        @Override
        public void onInitialized() {
            hooks.add("initialized");
        }

        @Override
        public View onCreateView(LayoutInflater inflater) {
            hooks.add("view");
            // The layout is inflated with no parent, and `onViewCreated` casts the result, so the
            // layout's root must be a `TextView`.
            return inflater.inflate(R.layout.alib_simple_text_view, null);
        }

        @Override
        public void onViewCreated(View view) {
            hooks.add("created");
            ((TextView) view).setText("Hello");
        }
    }

    static class ServerForm extends UIFormValidator {
        final EditText name;
        final EditText server;
        final Property<String> nameProperty = new Property<>("name", null);
        final Property<String> serverProperty = new Property<>("server", null);

        ServerForm(Context context) {
            name = new EditText(context);
            server = new EditText(context);
        }

        @Override
        public HashMap<Property, ? extends View> uiMap() {
            // The views stored here are where the test later finds each property's validation
            // error.
            HashMap<Property, EditText> map = new HashMap<>();
            map.put(nameProperty, name);
            map.put(serverProperty, server);
            return map;
        }

        @Override
        public void updateProperties() {
            // The test only sets the views' text before `validate()`, so the validated values
            // reach the properties through this copy.
            nameProperty.set(name.getText().toString());
            serverProperty.set(server.getText().toString());
        }

        @Override
        protected Rules rules() {
            Rules rules = new Rules();
            rules.put(nameProperty, new Validator[]{new EmptyValidator()});
            rules.put(serverProperty, new Validator[]{new RegExValidator(RegEx.IP)});
            return rules;
        }
    }

    @Test
    public void dialogBuildsItsViewThroughTheHooks() {
        hooks.clear();
        GreetingDialog dialog = new GreetingDialog(activity);
        dialog.show();
        assertEquals(asList("initialized", "view", "created"), hooks);
        // The dialog's view is the first child of the standard content container.
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void formCopiesTheViewsValidatesAndShowsOrClearsErrors() {
        ServerForm form = new ServerForm(activity);
        // Name is left empty and the server has only three parts, so both fields fail and each
        // shows its own message.
        form.server.setText("10.0.0");
        assertFalse(form.validate());
        assertEquals("name can't be empty", form.name.getError().toString());
        assertEquals("invalid format", form.server.getError().toString());

        form.name.setText("office");
        form.server.setText("10.0.0.1");
        // With both values valid, `validate()` returns true and the earlier errors are reset to
        // null.
        assertTrue(form.validate());
        assertNull(form.name.getError());
        assertNull(form.server.getError());
    }
}
