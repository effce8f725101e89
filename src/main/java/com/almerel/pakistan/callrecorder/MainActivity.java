/*
 * Shows a dashboard inside the drawer layout: three pie charts of lead counts, filtered by staff
 * member, project and a from/to date range, plus start-up checks for permissions, app updates,
 * battery-optimization warnings and a protected-apps prompt. onCreate wires the filter widgets,
 * seeds and then fetches the staff list, fills the date fields and calls LoadDaashboardfromserver,
 * which reads the current filter values and passes the server counts to the setData overloads for
 * drawing. Any change to the staff text runs LoadUserProject, which replaces the project list and
 * resets the project field to a placeholder. Tapping a slice of the pending-leads or
 * pending-followup chart opens a list screen with the same four filter values as extras. onResume
 * refreshes the drawer badges and, for a logged-in user, revalidates the account, sending the user
 * to LoginActivity if the server rejects it.
 */
package com.almerel.pakistan.callrecorder;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.github.obbelio.androidlibrary.preferences.OptimizationPreferenceCompat;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.almerel.pakistan.callrecorder.Activity.AllPendingleadsActivity;
import com.almerel.pakistan.callrecorder.Activity.DrawerActivity;
import com.almerel.pakistan.callrecorder.Activity.LoginActivity;
import com.almerel.pakistan.callrecorder.Activity.MyclientActivity;
import com.almerel.pakistan.callrecorder.Activity.PendingFollowupActivity;
import com.almerel.pakistan.callrecorder.Activity.ProfileActivity;
import com.almerel.pakistan.callrecorder.Activity.ReceivedTask;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;
import com.almerel.pakistan.callrecorder.Activity.SetupActivity;
import com.almerel.pakistan.callrecorder.Report.CallReportActivity;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.dialog.AppUpdateDialog;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Appversion;
import com.almerel.pakistan.callrecorder.model.DropDown;
import com.almerel.pakistan.callrecorder.model.LeadStatus;
import com.almerel.pakistan.callrecorder.model.LoginModel;
import com.almerel.pakistan.callrecorder.model.RegisterCrate;
import com.almerel.pakistan.callrecorder.recorder.RecorderService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own slice-selection listener for chart1 and receives update results after onCreate
 * passes it to CheckupdateAvailable through onUpdateNeeded(this).
 */
public class MainActivity extends DrawerActivity implements View.OnClickListener, OnChartValueSelectedListener, CheckupdateAvailable.OnUpdaterequiredListener {
    /**
     * Powers of two, so the flags can share one int combined with |; onCreate ORs permsNotGranted
     * and powerOptimized, so missing permissions give 2 | 0 = 2, and that mask goes to
     * SetupActivity.
     */
    public static final int EULA_NOT_ACCEPTED = 1;
    public static final String HAS_ACCEPTED_EULA = "has_accepted_eula";
    public static final int PERMS_NOT_GRANTED = 2;
    public static final int POWER_OPTIMIZED = 4;
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 12545;
    /**
     * Request code matched in onActivityResult to tell the setup result apart from other results.
     */
    private static final int SETUP_ACTIVITY = 3;
    /**
     * Intent extra key that carries the flag mask to SetupActivity.
     */
    public static final String SETUP_ARGUMENT = "setup_arg";
    /**
     * Static, so it tracks whether any MainActivity instance is between onStart and onStop.
     */
    private static boolean isVisible = false;
    /**
     * Static, so the count set by GetreceivedTask outlives this instance and TaskReceivedCount can
     * redraw the badge from it in onResume.
     */
    public static int receivedtaskcount = 0;
    AlertDialog alertDialog;
    public LinearLayout bottomLyt;
    PieChart chart;
    PieChart chart1;
    public View divider;
    TextInputEditText eddatefrom;
    Editlayoutwithdropdown edtproject;
    Editlayoutwithdropdown edtstaff;
    TextInputEditText edttodate;
    ImageView imgLogout;
    public LinearLayout lytBattle;
    public LinearLayout lytMidScreen;
    public LinearLayout lytPlay;
    public LinearLayout lytwritingtest;
    /**
     * Default date for the from-date picker, parsed from the user's created_at value; all three
     * stay 0 if that parse fails.
     */
    int mDay;
    int mMonth;
    int mYear;
    PieChart piechartpendingfollowup;
    /**
     * Backing list for the project dropdown; LoadUserProject replaces the whole object, and the
     * click listener reads this field on each tap, so it always sees the latest list.
     */
    ArrayList<DropDown> projectlist;
    /**
     * Set by appComponent.inject(this) in onCreate; NavigationCartCount reads it, so it can only
     * be used after injection.
     */
    @Inject
    Repository repository;
    SharedPreferences settings;
    public Toolbar toolbar;
    public TextView tvAlert;
    public TextView tvBattle;
    public TextView tvPlay;
    public TextView tvwritingtest;
    public String type;
    /**
     * Backing list for the staff dropdown; it is seeded with the logged-in user in onCreate and
     * replaced by the Get_get_Users reply.
     */
    ArrayList<DropDown> userlist;
    /**
     * Slice labels by index: 0 low, 1 medium, 2 high, matching the argument order of the
     * three-value setData.
     */
    protected final String[] parties = new String[]{"Low", "Medium", "High"};
    public String status = "0";
    private boolean isBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.transparentStatusAndNavigation(this);
        // Inflates the dashboard into frameLayout, inherited from DrawerActivity, so the drawer
        // wraps this content.
        getLayoutInflater().inflate(R.layout.activity_main, this.frameLayout);
        this.toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        this.edtstaff = findViewById(R.id.edtstaff);
        this.eddatefrom = findViewById(R.id.eddatefrom);
        this.piechartpendingfollowup = findViewById(R.id.piechartpendingfollowup);
        ((AppController) getApplication()).appComponent.inject(this);
        this.edtproject = findViewById(R.id.edtproject);
        this.edttodate = findViewById(R.id.edttodate);
        try {
            // created_at is read in day-month-year order: index 0 is the day, 1 the month and 2
            // the year, so a month part of "03" becomes 2.
            String[] splited = Session.getUserData("created_at", this).split("-");
            this.mYear = Integer.parseInt(splited[2]);
            // DatePickerDialog expects a zero-based month
            this.mMonth = Integer.parseInt(splited[1]) - 1;
            this.mDay = Integer.parseInt(splited[0]);
        } catch (Exception e) {
        }
        // With readAgain false, the defaults from crmpreferences are written only once, not on
        // every launch, so values the user already changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.crmpreferences, false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Registers this activity as the update listener, so onUpdateNeeded runs when the check
        // reports a version.
        CheckupdateAvailable.with(this).onUpdateNeeded(this).check();
        boolean eulaNotAccepted = !preferences.getBoolean("has_accepted_eula", false);
        int permsNotGranted = 0;
        int powerOptimized = 0;
        // Runtime permissions exist only from API 23; below that the bit stays 0 and setup is not
        // forced for permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permsNotGranted = checkPermissions() ? 0 : PERMS_NOT_GRANTED;
        }
        ImageView randomimage = findViewById(R.id.randomimage);
        // May show the protected-apps dialog before the rest of the screen is set up.
        ifHuaweiAlert();
        randomimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reloads all three charts with whatever the four filter fields hold now.
                MainActivity.this.LoadDaashboardfromserver();
            }
        });
        this.edtstaff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the staff chooser; if the chosen value changes the field's text, the
                // watcher below runs LoadUserProject.
                Utils.ShowDropDownPopUp(MainActivity.this, MainActivity.this.edtstaff, MainActivity.this.userlist, "Select Staff");
            }
        });
        this.edttodate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on today.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonath) {
                        // The text is built without zero padding, so month index 2 and day 7 give
                        // "7-3-" followed by the year, while the initial to-date text uses
                        // dd-MM-yyyy with padding.
                        MainActivity.this.edttodate.setText(dayOfMonath + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        this.eddatefrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the to-date picker, this one opens on the account creation date from
                // mYear, mMonth and mDay.
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonath) {
                        MainActivity.this.eddatefrom.setText(dayOfMonath + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, MainActivity.this.mYear, MainActivity.this.mMonth, MainActivity.this.mDay).show();
            }
        });
        this.edtproject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(MainActivity.this, MainActivity.this.edtproject, MainActivity.this.projectlist, "Select project");
            }
        });
        // A non-zero mask opens SetupActivity.
        int checkResult = permsNotGranted | powerOptimized;
        // The result comes back through onActivityResult with SETUP_ACTIVITY as the request code.
        if (checkResult != 0) {
            Intent setupIntent = new Intent(this, SetupActivity.class);
            setupIntent.putExtra(SETUP_ARGUMENT, checkResult);
            startActivityForResult(setupIntent, SETUP_ACTIVITY);
        }
        // An anonymous subclass with no overrides, stored in the drawerToggle field so its arrow
        // color can be set next.
        drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close) {
        };
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.red));
        this.lytMidScreen = findViewById(R.id.midScreen);
        this.bottomLyt = findViewById(R.id.bottomLayout);
        this.imgLogout = findViewById(R.id.imgLogout);
        getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);
        // The logout or login icon is chosen only when the network is up and lang_mode is set;
        // otherwise the icon from the layout stays.
        if (Utils.isNetworkAvailable(this) && Session.getBoolean("lang_mode", getApplicationContext())) {
            if (Session.isLogin(getApplicationContext())) {
                this.imgLogout.setImageResource(R.drawable.ic_logout);
            } else {
                this.imgLogout.setImageResource(R.drawable.login);
            }
        }
        this.chart = findViewById(R.id.piechart);
        this.chart1 = findViewById(R.id.piechart1);
        // Percent mode makes slices show shares of the total, which PercentFormatter in setData
        // then prints with a percent sign.
        this.chart.setUsePercentValues(true);
        this.chart.getDescription().setEnabled(false);
        this.chart.setExtraOffsets(5.0f, 10.0f, 5.0f, 0.0f);
        this.chart.setDragDecelerationFrictionCoef(0.95f);
        // The single-thread executor only posts back to the UI thread, so the dialogs are built on
        // the main thread after onCreate's current work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runOnUiThread(() -> {
            // If the kill warning is shown, the early return skips the boot warning, so at most
            // one of the two dialogs appears per launch.
            if (OptimizationPreferenceCompat.needKillWarning(this, "optimization")) {
                OptimizationPreferenceCompat.buildKilledWarning(new ContextThemeWrapper(this, getTheme()), true, "optimization", RecorderService.class).show();
                return;
            }
            if (OptimizationPreferenceCompat.needBootWarning(this, "boot")) {
                OptimizationPreferenceCompat.buildBootWarning(this, "boot").show();
            }
        }));
        // shutdown lets the already queued task run and then releases the thread; no new tasks are
        // accepted.
        executor.shutdown();
        RecorderService.startIfEnabled(this);
        Utils.getDeviceName();
        this.chart.setDrawHoleEnabled(true);
        this.chart.setHoleColor(Color.WHITE);
        this.chart.setTransparentCircleColor(Color.WHITE);
        this.chart.setTransparentCircleAlpha(110);
        // A hole of radius 58 inside a transparent circle of 61 leaves a thin translucent ring
        // between hole and slices.
        this.chart.setHoleRadius(58.0f);
        this.chart.setTransparentCircleRadius(61.0f);
        this.chart.setDrawCenterText(true);
        this.chart.setRotationAngle(0.0f);
        this.chart.setRotationEnabled(true);
        this.chart.setHighlightPerTapEnabled(true);
        // Legend sits top right, outside the chart area, with one entry per line.
        Legend l = this.chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7.0f);
        l.setYEntrySpace(0.0f);
        l.setYOffset(0.0f);
        l.setTextColor(Color.CYAN);
        this.chart.setEntryLabelColor(Color.WHITE);
        this.chart.setEntryLabelTextSize(12.0f);
        this.chart1.setUsePercentValues(true);
        this.chart1.getDescription().setEnabled(false);
        this.chart1.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        this.chart1.setDragDecelerationFrictionCoef(0.95f);
        this.chart1.setDrawHoleEnabled(true);
        this.chart1.setHoleColor(Color.WHITE);
        this.chart1.setTransparentCircleColor(Color.WHITE);
        this.chart1.setTransparentCircleAlpha(110);
        this.chart1.setHoleRadius(58.0f);
        this.chart1.setTransparentCircleRadius(61.0f);
        this.chart1.setDrawCenterText(true);
        this.chart1.setRotationAngle(0.0f);
        this.chart1.setRotationEnabled(true);
        this.chart1.setHighlightPerTapEnabled(true);
        // Slice taps on this chart go to onValueSelected below, which opens
        // AllPendingleadsActivity.
        this.chart1.setOnChartValueSelectedListener(this);
        Legend l2 = this.chart1.getLegend();
        l2.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l2.setOrientation(Legend.LegendOrientation.VERTICAL);
        l2.setDrawInside(false);
        l2.setXEntrySpace(7.0f);
        l2.setYEntrySpace(0.0f);
        l2.setYOffset(0.0f);
        this.chart1.setEntryLabelColor(Color.WHITE);
        this.chart1.setEntryLabelTextSize(12.0f);
        this.chart1.setUsePercentValues(true);
        this.chart1.getDescription().setEnabled(false);
        this.chart1.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        this.chart1.setDragDecelerationFrictionCoef(0.95f);
        this.chart1.setDrawHoleEnabled(true);
        this.chart1.setHoleColor(Color.WHITE);
        this.chart1.setTransparentCircleColor(Color.WHITE);
        this.chart1.setTransparentCircleAlpha(110);
        this.chart1.setHoleRadius(58.0f);
        this.chart1.setTransparentCircleRadius(61.0f);
        this.chart1.setDrawCenterText(true);
        this.chart1.setRotationAngle(0.0f);
        this.chart1.setRotationEnabled(true);
        this.chart1.setHighlightPerTapEnabled(true);
        this.chart1.setOnChartValueSelectedListener(this);
        Legend l3 = this.chart1.getLegend();
        l3.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l3.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l3.setOrientation(Legend.LegendOrientation.VERTICAL);
        l3.setDrawInside(false);
        l3.setXEntrySpace(7.0f);
        l3.setYEntrySpace(0.0f);
        l3.setYOffset(0.0f);
        this.chart1.setEntryLabelColor(Color.WHITE);
        this.chart1.setEntryLabelTextSize(12.0f);
        this.piechartpendingfollowup.setUsePercentValues(true);
        this.piechartpendingfollowup.getDescription().setEnabled(false);
        this.piechartpendingfollowup.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        this.piechartpendingfollowup.setDragDecelerationFrictionCoef(0.95f);
        this.piechartpendingfollowup.setDrawHoleEnabled(true);
        this.piechartpendingfollowup.setHoleColor(Color.WHITE);
        this.piechartpendingfollowup.setTransparentCircleColor(Color.WHITE);
        this.piechartpendingfollowup.setTransparentCircleAlpha(110);
        this.piechartpendingfollowup.setHoleRadius(58.0f);
        this.piechartpendingfollowup.setTransparentCircleRadius(61.0f);
        this.piechartpendingfollowup.setDrawCenterText(true);
        this.piechartpendingfollowup.setRotationAngle(0.0f);
        this.piechartpendingfollowup.setRotationEnabled(true);
        this.piechartpendingfollowup.setHighlightPerTapEnabled(true);
        // Any slice of the followup chart opens PendingFollowupActivity with the current project
        // code, staff code and both date texts.
        this.piechartpendingfollowup.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public void onValueSelected(Entry e, Highlight h) {
                Intent intent = new Intent(MainActivity.this, PendingFollowupActivity.class);
                intent.putExtra("projectid", MainActivity.this.edtproject.getModelFromDropdown().getCode());
                intent.putExtra("userid", MainActivity.this.edtstaff.getModelFromDropdown().getCode());
                intent.putExtra("todate", MainActivity.this.edttodate.getText().toString());
                intent.putExtra("fromdate", MainActivity.this.eddatefrom.getText().toString());
                MainActivity.this.startActivity(intent);
            }

            public void onNothingSelected() {
            }
        });
        Legend l5 = this.piechartpendingfollowup.getLegend();
        l5.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l5.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l5.setOrientation(Legend.LegendOrientation.VERTICAL);
        l5.setDrawInside(false);
        l5.setXEntrySpace(7.0f);
        l5.setYEntrySpace(0.0f);
        l5.setYOffset(0.0f);
        this.piechartpendingfollowup.setEntryLabelColor(Color.WHITE);
        this.piechartpendingfollowup.setEntryLabelTextSize(12.0f);
        // The staff list starts with the current user so the field can be filled before the server
        // reply arrives.
        this.userlist = new ArrayList<>();
        this.projectlist = new ArrayList<>();
        this.userlist.add(new DropDown(Session.getUserData("user_id", this), Session.getUserData("name", this)));
        this.edtstaff.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Fires on every change, including the programmatic setText later in onCreate, so
            // projects load once at start-up without a user tap.
            public void afterTextChanged(Editable editable) {
                MainActivity.this.LoadUserProject();
            }
        });
        this.edtproject.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.eddatefrom.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.edttodate.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag defaults to true, so SettingActivity opens only on the very first run; commit
        // writes it synchronously before onCreate goes on.
        if (pref.getBoolean("firstTimeRun", true)) {
            startActivity(new Intent(getBaseContext(), SettingActivity.class));
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("firstTimeRun", false);
            editor.commit();
        }
        // The reply comes back on the main thread after onCreate has already set the staff field
        // from the seed entry, so the field keeps the current user until another choice is made.
        AppController.getInstance().getWebService(false).Get_get_Users("6808", "1", Session.getUserData("user_id", this)).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject message = new JSONObject(String.valueOf(response.body()));
                        // status arrives as a string; parseBoolean is true only for "true" in any
                        // case, so anything else skips the update.
                        if (Boolean.parseBoolean(message.getString("status"))) {
                            List<DropDown> lst = GsonParser.getInstance().convertFromJsonArray(message, DropDown.class);
                            // An empty reply keeps the seed entry; with two or more users an "All"
                            // entry with code "all" goes first, so with 3 users the list holds 4
                            // entries.
                            if (lst.size() > 0) {
                                MainActivity.this.userlist.clear();
                                MainActivity.this.userlist = (ArrayList) lst;
                                if (lst.size() > 1) {
                                    MainActivity.this.userlist.add(0, new DropDown("all", "All"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
        // Setting the staff text triggers the watcher and so LoadUserProject, before the dashboard
        // request below.
        this.edtstaff.setText(this.userlist.get(0));
        this.eddatefrom.setText(Session.getUserData("created_at", this));
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The to-date starts as today in dd-MM-yyyy with English digits, whatever the device
        // locale.
        this.edttodate.setText(df.format(new Date()));
        LoadDaashboardfromserver();
        GetreceivedTask();
    }

    /**
     * Fetches the user's tasks; only a non-empty list updates the badge and count and prompts the
     * user, so an empty reply leaves both as they were.
     */
    private void GetreceivedTask() {
        AppController.getInstance().getWebService(true).Get_Mytasks("6808", "1", Session.getUserData("user_id", this)).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject message = new JSONObject(String.valueOf(response.body()));
                        if (Boolean.parseBoolean(message.getString("status"))) {
                            List<Recording> lst = new ArrayList<>();
                            lst.clear();
                            List<Recording> list = GsonParser.getInstance().convertFromJsonArray(message, Recording.class);
                            if (list != null && list.size() > 0) {
                                // Menu item index 3 gets a fresh badge layout on each call, so
                                // setActionView replaces any earlier badge.
                                TextView tvCount = MainActivity.this.navigationView.getMenu().getItem(3).setActionView(R.layout.cart_count_layout).getActionView().findViewById(R.id.tvCount);
                                int cout = list.size();
                                MainActivity.receivedtaskcount = cout;
                                if (cout == 0) {
                                    tvCount.setVisibility(View.GONE);
                                } else {
                                    tvCount.setVisibility(View.VISIBLE);
                                }
                                tvCount.setText(String.valueOf(cout));
                                // Offers to open ReceivedTask; "no" only closes the dialog.
                                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("You received task").setContentText("You have   " + list.size() + "  received task you want to open?").setCancelText("no").setConfirmText("Yes").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        Intent intent = new Intent(MainActivity.this, ReceivedTask.class);
                                        MainActivity.this.startActivity(intent);
                                    }
                                }).show();
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void checkservice() {
    }

    /**
     * Hiding first keeps at most one progress dialog up; both the response and the failure path
     * hide it again.
     */
    private void LoadDaashboardfromserver() {
        ProgressDialog.hide();
        ProgressDialog.show(this);
        // Filters are sent as project code, staff code, null, to-date text and from-date text, in
        // that order.
        AppController.getInstance().getWebService(false).Get_IntrestLevel("6808", "1", this.edtproject.getModelFromDropdown().getCode(), this.edtstaff.getModelFromDropdown().getCode(), null, this.edttodate.getText().toString(), this.eddatefrom.getText().toString()).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ProgressDialog.hide();
                if (response.isSuccessful()) {
                    try {
                        JSONObject message = new JSONObject(String.valueOf(response.body()));
                        if (Boolean.parseBoolean(message.getString("status"))) {
                            // Only the first LeadStatus in the reply is used.
                            LeadStatus leadStatus = GsonParser.getInstance().convertFromJsonArray(message, LeadStatus.class).get(0);
                            // The last argument is where the blue colouring of the centre text
                            // starts: "All Leads\n" is 10 characters, so 10 colours just the
                            // total.
                            MainActivity.this.setData(leadStatus.getTotalcountlow(), leadStatus.getTotalcountmedium(), leadStatus.getTotalcountHigh(), MainActivity.this.chart, "All Leads\n", 10);
                            // "Pending Leads\n" is 14 characters, so start 13 colours the line
                            // break and the total after it.
                            MainActivity.this.setData(leadStatus.getPendingtotalcountlow(), leadStatus.getPendingtotalcountmedium(), leadStatus.getPendingtotalcountHigh(), MainActivity.this.chart1, "Pending Leads\n", 13);
                            // "Pending Followup" is 16 characters, so 16 colours only the appended
                            // count.
                            MainActivity.this.setData(leadStatus.getPendingtotalfollowup(), MainActivity.this.piechartpendingfollowup, "Pending Followup", 16);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
                ProgressDialog.hide();
            }
        });
    }

    /**
     * The enabled-services setting is a single string listing package/class entries; a null means
     * none are enabled, which returns false.
     */
    public boolean isAccessServiceEnabled(Context context, Class accessibilityServiceClass) {
        String prefString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return prefString != null && prefString.contains(context.getPackageName() + "/" + accessibilityServiceClass.getName());
    }

    /**
     * Loads the projects for the staff code in the field; a non-empty reply replaces projectlist
     * and resets the field to a placeholder.
     */
    private void LoadUserProject() {
        ProgressDialog.hide();
        ProgressDialog.show(this);
        AppController.getInstance().getWebService(false).Get_Userswiseproject("6808", "1", this.edtstaff.getModelFromDropdown().getCode()).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ProgressDialog.hide();
                if (response.isSuccessful()) {
                    try {
                        JSONObject message = new JSONObject(String.valueOf(response.body()));
                        if (Boolean.parseBoolean(message.getString("status"))) {
                            List<DropDown> projects = GsonParser.getInstance().convertFromJsonArray(message, DropDown.class);
                            if (projects.size() > 0) {
                                MainActivity.this.projectlist.clear();
                                MainActivity.this.projectlist = (ArrayList) projects;
                                // The placeholder uses "Select Project" as both code and name and
                                // always sits at index 0.
                                MainActivity.this.projectlist.add(0, new DropDown("Select Project", "Select Project"));
                                MainActivity.this.edtproject.setText(MainActivity.this.projectlist.get(0));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
                ProgressDialog.hide();
            }
        });
    }

    /**
     * The whole text is drawn 1.7 times larger; only the part from start to the end is blue, so
     * start must not exceed the text length or setSpan throws.
     */
    private SpannableString generateCenterSpannableText(String center, int start) {
        SpannableString s = new SpannableString(center);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, center.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), start, s.length(), 0);
        return s;
    }

    /**
     * With l=2, m=3, h=5 the centre reads the description plus "10", the slices are labelled
     * "Low(2)", "Medium(3)" and "High(5)", and they show 20%, 30% and 50%.
     */
    private void setData(int l, int m, int h, PieChart pie, String description, int start) {
        pie.setCenterText(generateCenterSpannableText(description + (l + m + h), start));
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((float) l, this.parties[0] + "(" + l + ")", getResources().getDrawable(R.drawable.second)));
        entries.add(new PieEntry((float) m, this.parties[1] + "(" + m + ")", getResources().getDrawable(R.drawable.second)));
        entries.add(new PieEntry((float) h, this.parties[2] + "(" + h + ")", getResources().getDrawable(R.drawable.second)));
        PieDataSet dataSet = new PieDataSet(entries, description);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3.0f);
        dataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        dataSet.setSelectionShift(5.0f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Pastel template colours are applied in slice order, so low, medium and high always get
        // the first three.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(Integer.valueOf(c));
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11.0f);
        data.setValueTextColor(Color.WHITE);
        pie.setData(data);
        // Animates the slices over 1400 ms with ease-in-out.
        pie.animateY(1400, Easing.EaseInOutQuad);
        // Clears any earlier selection so no slice stays shifted out after the data is replaced.
        pie.highlightValues(null);
        pie.invalidate();
    }

    /**
     * Single-slice version for the followup chart: l=4 gives the centre text "Pending Followup4"
     * and the label "Pending(4)", and any positive count fills the whole circle.
     */
    private void setData(int l, PieChart pie, String description, int start) {
        pie.setCenterText(generateCenterSpannableText(description + l, start));
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((float) l, "Pending" + "(" + l + ")", getResources().getDrawable(R.drawable.second)));
        PieDataSet dataSet = new PieDataSet(entries, description);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3.0f);
        dataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        dataSet.setSelectionShift(5.0f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(Integer.valueOf(c));
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11.0f);
        data.setValueTextColor(Color.WHITE);
        pie.setData(data);
        pie.animateY(1400, Easing.EaseInOutQuad);
        pie.highlightValues(null);
        pie.invalidate();
    }

    /**
     * Routes by view id: the all-leads chart goes to startGame and the followup chart opens
     * PendingFollowupActivity without filter extras.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.piechart) {
            Utils.btnClick(view, this);
            startGame();
        } else if (i == R.id.piechartpendingfollowup) {
            Utils.btnClick(view, this);
            startActivity(new Intent(this, PendingFollowupActivity.class));
        }
    }

    public void UpdateProfile() {
    }

    /**
     * Opens ProfileActivity after the shared click feedback in Utils.btnClick.
     */
    public void LeaderBoard(View view) {
        Utils.btnClick(view, this);
        startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * Marks the screen visible for the static isVisible flag and sets isBound.
     */
    public void onStart() {
        super.onStart();
        this.isBound = true;
        isVisible = true;
    }

    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sign-out goes through the confirmation dialog built by Utils.
     */
    public void Logout(View view) {
        Utils.btnClick(view, this);
        Utils.SignOutWarningDialog(this);
    }

    public void StartQuiz(View view) {
        startGame();
    }

    private void startGame() {
    }

    /**
     * Logged-out users go to LoginPopUp; logged-in users go to UpdateProfile.
     */
    public void UserProfile(View view) {
        Utils.btnClick(view, this);
        if (!Session.isLogin(this)) {
            LoginPopUp();
        } else {
            UpdateProfile();
        }
    }

    public void GroupChat(View view) {
        Utils.btnClick(view, this);
        startActivity(new Intent(getApplicationContext(), MyclientActivity.class));
    }

    public void mytask(View view) {
        Utils.btnClick(view, this);
        startActivity(new Intent(getApplicationContext(), CallReportActivity.class));
    }

    /**
     * overridePendingTransition must follow startActivity directly to apply the custom animation
     * to this switch.
     */
    public void Settings(View view) {
        Utils.btnClick(view, this);
        Utils.CheckVibrateOrSound(this);
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(R.anim.open_next, R.anim.close_next);
    }

    public void LoginPopUp() {
    }

    /**
     * Badge on drawer item index 2, counted from the local repository; 0 hides the badge, though
     * its text is still set.
     */
    public void NavigationCartCount() {
        TextView tvCount = this.navigationView.getMenu().getItem(2).setActionView(R.layout.cart_count_layout).getActionView().findViewById(R.id.tvCount);
        int cout = this.repository.gettotalincomingrecord();
        if (cout == 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }
        tvCount.setText(String.valueOf(cout));
    }

    /**
     * Badge on drawer item index 3 from the static count last stored by GetreceivedTask; any value
     * below 1 hides it.
     */
    public void TaskReceivedCount() {
        TextView tvCount = this.navigationView.getMenu().getItem(3).setActionView(R.layout.cart_count_layout).getActionView().findViewById(R.id.tvCount);
        int cout = receivedtaskcount;
        if (cout < 1) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }
        tvCount.setText(String.valueOf(cout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    /**
     * Runs again after invalidateOptionsMenu in onResume, so the language item follows the current
     * lang_mode value.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (Session.getBoolean("lang_mode", getApplicationContext())) {
            menu.findItem(R.id.language).setVisible(true);
        } else {
            menu.findItem(R.id.language).setVisible(false);
        }
        return true;
    }

    /**
     * Other items go to the drawer base class; the language item is always consumed, and shows
     * alertDialog only when one is set.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.language) {
            return super.onOptionsItemSelected(item);
        }
        if (this.alertDialog == null) {
            return true;
        }
        this.alertDialog.show();
        return true;
    }

    protected void onPause() {
        // Sound stops here and restarts in onResume, so it plays only while the screen is in the
        // foreground.
        AppController.StopSound();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        AppController.playSound();
        Session.getBoolean("lang_mode", getApplicationContext());
        checkservice();
        invalidateOptionsMenu();
        // Logged-out users skip the badges and the server account check.
        if (!Session.isLogin(this)) {
            return;
        }
        NavigationCartCount();
        TaskReceivedCount();
        // Revalidates the account on every resume, so a server-side deactivation takes effect the
        // next time the screen returns.
        Loadcurrentuserdatafromserver();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * All eight permissions must be granted. Any one missing sends the
     * user to SetupActivity.
     */
    private boolean checkPermissions() {
        boolean phonestatepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean recordpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean contactpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        boolean readpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean callpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        boolean outpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED;
        boolean callogpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
        if (!phonestatepermission || !callogpermission || !recordpermission || !contactpermission || !readpermission || !writepermission || !callpermission || !outpermission) {
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the extra defaults to true, an OK result from setup with no "exit_app" extra
        // also closes this activity.
        if (resultCode == RESULT_OK && requestCode == SETUP_ACTIVITY && data.getBooleanExtra("exit_app", true)) {
            finish();
        }
    }

    /**
     * The chosen slice is not used: every slice opens AllPendingleadsActivity with the same four
     * filter values as extras.
     */
    public void onValueSelected(Entry e, Highlight h) {
        Intent intent = new Intent(this, AllPendingleadsActivity.class);
        intent.putExtra("projectid", this.edtproject.getModelFromDropdown().getCode());
        intent.putExtra("userid", this.edtstaff.getModelFromDropdown().getCode());
        intent.putExtra("todate", this.edttodate.getText().toString());
        intent.putExtra("fromdate", this.eddatefrom.getText().toString());
        startActivity(intent);
    }

    public void onNothingSelected() {
    }

    /**
     * Offers to open a vendor settings screen until the user opts out; on devices where that
     * screen does not resolve, the skip flag is saved so the check is not made again.
     */
    private void ifHuaweiAlert() {
        SharedPreferences preferences = getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("skipProtectedAppsMessage", false)) {
            final SharedPreferences.Editor editor = preferences.edit();
            Intent intent = new Intent();
            intent.setClassName("com.transsion.phonemaster", "com.cyin.himgr.widget.activity.MainSettingGpActivity");
            if (isCallable(intent)) {
                AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(this);
                dontShowAgain.setText("Do not show again");
                // The flag follows the checkbox both ways, so unchecking it before leaving writes
                // false back.
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean("skipProtectedAppsMessage", isChecked);
                        editor.apply();
                    }
                });
                AlertDialog.Builder title = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Protected Apps");
                title.setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name))).setView(dontShowAgain).setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.huaweiProtectedApps();
                    }
                }).setCancelable(false).setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
            editor.putBoolean("skipProtectedAppsMessage", true);
            editor.apply();
        }
    }

    private boolean isCallable(Intent intent) {
        // Only activities that accept an implicit launch count.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens the same component that ifHuaweiAlert checked; any exception from the launch is
     * swallowed.
     */
    private void huaweiProtectedApps() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.transsion.phonemaster", "com.cyin.himgr.widget.activity.MainSettingGpActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Reaches Process.myUserHandle and UserManager.getSerialNumberForUser by reflection and
     * returns the serial as text, or "" when the service is missing, the serial is null or a
     * listed reflection error occurs.
     */
    private String getUserSerial() {
        Object userManager = getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return "";
        }
        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            }
            return "";
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            return "";
        }
    }

    public void onUpdateNeeded(Appversion currentversion) {
        // Only a value above 2 shows the dialog. It cannot be dismissed and is stretched to full
        // width after show().
        if (currentversion.getLatest_verion() > 2) {
            AppUpdateDialog dialog = new AppUpdateDialog(this, currentversion, false);
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Closes this activity whatever version it is given.
     */
    public void checkupdate(Appversion currentversion) {
        finish();
    }

    /**
     * Sends the user id, the device ANDROID_ID and the local IP address for the server to check; a
     * failed call or an unreadable reply leaves the session as it is.
     */
    private void Loadcurrentuserdatafromserver() {
        LoginModel userModel = new LoginModel();
        userModel.setUser_id(Session.getUserData("user_id", this));
        userModel.setDevice_id(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        userModel.setIp_address(Utils.getLocalIpAddress());
        AppController.getInstance().getWebService().Validatecurrentuser(userModel).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject message = new JSONObject(String.valueOf(response.body()));
                        if (Boolean.parseBoolean(message.getString("status"))) {
                            // Within a true status, a true iserror means rejection, and the
                            // server's "values" text is shown to the user.
                            if (Boolean.parseBoolean(message.getString("iserror"))) {
                                Session.clearUserSession(MainActivity.this);
                                // finish() removes this screen, so Back does not return to it
                                // after logout.
                                Toast.makeText(MainActivity.this, message.getString("values"), Toast.LENGTH_LONG).show();
                                MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                MainActivity.this.finish();
                                return;
                            }
                            // Only the first object in "values" is read as the user record.
                            RegisterCrate models = GsonParser.getInstance().convertFromJsonObject(message.getJSONArray("values").getJSONObject(0), RegisterCrate.class);
                            // Any status other than "Active" logs the user out; a null status
                            // throws inside the try and is swallowed, so the session is kept.
                            if (models == null || !models.getStatus().equals("Active")) {
                                Session.clearUserSession(MainActivity.this);
                                Toast.makeText(MainActivity.this, "Your account is deactivate the admin", Toast.LENGTH_LONG).show();
                                MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                MainActivity.this.finish();
                                return;
                            }
                            // An active user's stored details are refreshed from the server copy.
                            Session.saveUserDetail(MainActivity.this.getApplicationContext(), models);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
