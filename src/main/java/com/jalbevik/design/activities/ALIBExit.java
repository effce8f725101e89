/*
 * Clears the current task and can restart at a chosen activity. exit launches this activity with
 * the clear-task and new-task flags and finishes the caller; onCreate starts the class passed
 * under the next extra, if there is one, and then finishes itself.
 */
package com.jalbevik.design.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ALIBExit extends Activity {
    public static void exit(Activity act, Class<? extends Activity> nextActivity) {
        Intent intent = new Intent(act, ALIBExit.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (nextActivity != null) {
            intent.putExtra("next", nextActivity);
        }

        act.startActivity(intent);
        act.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("next")) {
            // A Class is Serializable, so it comes back through the extra as the same class.
            Class<? extends Activity> next = (Class<? extends Activity>) getIntent().getSerializableExtra("next");
            startActivity(new Intent(this, next));
        }

        finish();
    }
}
