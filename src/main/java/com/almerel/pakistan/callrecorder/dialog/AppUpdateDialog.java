/*
 * Update prompt shown over MainActivity, holding the Appversion it was created with. onCreate
 * inflates the layout, fills in a fixed title and message, and shows the close icon only when
 * isCancelable was passed as true. Tapping the update label passes the stored Appversion back to
 * MainActivity.checkupdate.
 */
package com.almerel.pakistan.callrecorder.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.model.Appversion;

public class AppUpdateDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvUpdate;
    /**
     * Typed as MainActivity rather than a plain Context so the update click can call checkupdate
     * on it.
     */
    private MainActivity context;
    private Appversion appversion;
    ImageView ivClose;
    private boolean isCancelable;

    public AppUpdateDialog(MainActivity mainActivity, Appversion appversion, boolean isCancelable) {
        super(mainActivity);
        context = mainActivity;
        this.appversion = appversion;
        this.isCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_app_update);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvMessage);
        tvUpdate = findViewById(R.id.tvUpdateNow);
        ivClose = findViewById(R.id.ivClose);
        if (isCancelable) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvTitle.setText("App Update");
        tvDescription.setText("Looks like you have an older version of the app.Please update to get latest features and best experience.");
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so it stays open unless checkupdate or the
                // close icon closes it.
                context.checkupdate(appversion);
            }
        });
    }


}
