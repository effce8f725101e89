/*
 * Shows a single layout when the activity is created, with no other logic, state or view handling.
 */
package com.almerel.pakistan.callrecorder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity2hjhjhj : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so AppCompat's setup is done before the content view is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_activity2hjhjhj)
    }
}
