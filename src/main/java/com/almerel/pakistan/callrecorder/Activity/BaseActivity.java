package com.almerel.pakistan.callrecorder.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base for screens that may be hosted as a single fragment. It sets no content view of its own:
 * subclasses that return null from createFragment set their layout after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself.
        if (fragmentManager.findFragmentById(android.R.id.content) == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit();
            }
        }
    }
}
