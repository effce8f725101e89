/*
 * Hosts a navigation drawer for its subclasses and routes each drawer item to its screen. onCreate
 * sets the drawer layout, looks up its views and creates a default toggle. onPostCreate attaches
 * whichever toggle is in place at that point and syncs its indicator. Configuration changes and
 * options-menu clicks are forwarded to the toggle, and back closes an open drawer before leaving
 * the screen.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.Report.CallReportActivity;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;

/**
 * Drawer host. Subclasses inflate their screen into frameLayout and may replace drawerToggle
 * (for example with one bound to their toolbar) before onPostCreate, which attaches it.
 */
public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Container that subclasses inflate their own screen into.
     */
    protected FrameLayout frameLayout;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        frameLayout = findViewById(R.id.frameLayout);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // Built without a toolbar, so it drives the action bar's home button; the two strings are
        // accessibility descriptions for opening and closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached here rather than in onCreate, so a toggle a subclass put in its place is the
        // one that listens.
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the indicator to the drawer's current open or closed state, including after the
        // activity has been recreated.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button clicks and opens or closes the drawer itself.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Runs for every item, including logout and home, before the switch picks an action.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_myleads:
                startActivity(new Intent(this, MyLeadActivity.class));
                break;
            case R.id.nav_recordings:
                startActivity(new Intent(this, MytaskActivity.class));
                break;
            case R.id.nav_received:
                startActivity(new Intent(this, ReceivedTask.class));
                break;
            case R.id.nav_addcontact:
                startActivity(new Intent(this, AddNewContactActivity.class));
                break;
            case R.id.nav_contacts:
                startActivity(new Intent(this, AllcontactActivity.class));
                break;
            case R.id.nav_callhistory:
                startActivity(new Intent(this, CallHistoeryDatewiseActivity.class));
                break;
            case R.id.nav_copyrecordings:
                startActivity(new Intent(this, ReadrecordingActivity.class));
                break;
            case R.id.nav_callreport:
                startActivity(new Intent(this, CallReportActivity.class));
                break;
            case R.id.nav_settings:
                // Settings is the only item that vibrates or sounds and uses a custom transition.
                Utils.CheckVibrateOrSound(this);
                startActivity(new Intent(this, SettingActivity.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.nav_logout:
                // Sign-out is left to the warning dialog; no screen is started here.
                Utils.SignOutWarningDialog(this);
                break;
            default:
                // nav_home: this screen is home, closing the drawer is all.
                break;
        }
        // Returning false means NavigationView does not mark the tapped item as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the user only leaves once it is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
