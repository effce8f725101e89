/*
 * Entry screen that decides between the dashboard, the server settings and the login form. With a
 * server configured and a saved session, it opens MainActivity at once and finishes before any
 * view is built. Otherwise it shows the form, and opens the settings screen on top of it if no
 * server is set. Login validates both fields, then sends the user id, password, ANDROID_ID and
 * local IP address. It checks the JSON reply's flags, maps the first element of "values" to a
 * RegisterCrate, accepts only an "Active" status, and saves that record as the session.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.LoginModel;
import com.almerel.pakistan.callrecorder.model.RegisterCrate;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Opens the server screen while no server is configured, goes straight to the dashboard
 * for a signed-in user, and otherwise signs in with user id and password through Login.php.
 */
public class LoginActivity extends AppCompatActivity {

    public Toolbar toolbar;
    TextInputLayout input_userid;
    TextInputLayout input_password;
    TextView txtlogin;
    TextView txtserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; the form keeps showing after the settings screen sets a server, and the
        // next login uses that server.
        boolean configured = AppController.settings().isServerConfigured();
        if (configured && Session.isLogin(this)) {
            openDashboard();
            // Returns before setContentView, so none of the login views are created on this path.
            return;
        }
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_title);
        input_userid = findViewById(R.id.input_userid);
        input_password = findViewById(R.id.input_password);
        txtlogin = findViewById(R.id.txtlogin);
        txtserver = findViewById(R.id.txtserver);
        txtlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login();
            }
        });
        txtserver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SettingActivity.class));
            }
        });
        // Every request needs a server address, so it is asked for first; this form shows again
        // when the server screen closes.
        if (!configured) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    private void Login() {
        // The user id is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String userId = input_userid.getEditText().getText().toString().trim();
        String password = input_password.getEditText().getText().toString();
        input_userid.setError(null);
        input_password.setError(null);
        if (userId.isEmpty()) {
            input_userid.setError("Required");
        }
        if (password.isEmpty()) {
            input_password.setError("Required");
        }
        // Both fields are checked before this return, so both "Required" errors can show at the
        // same time.
        if (userId.isEmpty() || password.isEmpty()) {
            return;
        }
        LoginModel loginModel = new LoginModel();
        loginModel.setUser_id(userId);
        loginModel.setPassword(password);
        loginModel.setDevice_id(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        loginModel.setIp_address(Utils.getLocalIpAddress());
        // Hidden again in every response and failure path below.
        ProgressDialog.show(this);
        // A fresh service, so an address just saved on the server screen is used.
        AppController.getInstance().getWebService(true).LoginRequest(loginModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ProgressDialog.hide();
                // A non-2xx reply shows its code, for example "Server error 500".
                if (!response.isSuccessful()) {
                    Utils.ShowErrorMessage(LoginActivity.this, "Error", "Server error " + response.code());
                    return;
                }
                try {
                    // The Gson JsonObject is turned into text and re-parsed with org.json.
                    JSONObject message = new JSONObject(String.valueOf(response.body()));
                    // A refusal carries its reason as the "values" string.
                    if (!Boolean.parseBoolean(message.getString("status")) || Boolean.parseBoolean(message.getString("iserror"))) {
                        Utils.ShowErrorMessage(LoginActivity.this, "Login", message.getString("values"));
                        return;
                    }
                    // On success "values" is an array, and only its first element is used.
                    RegisterCrate models = GsonParser.getInstance().convertFromJsonObject(message.getJSONArray("values").getJSONObject(0), RegisterCrate.class);
                    // The dashboard signs out any account that is not "Active", so it is refused
                    // here already.
                    if (models == null || !"Active".equals(models.getStatus())) {
                        Utils.ShowErrorMessage(LoginActivity.this, "Login", "Your account is deactivate the admin");
                        return;
                    }
                    // Saved with the application context.
                    Session.saveUserDetail(getApplicationContext(), models);
                    openDashboard();
                } catch (Exception e) {
                    // A missing key or a wrong JSON type lands here and shows the exception's
                    // message.
                    Utils.ShowErrorMessage(LoginActivity.this, "Error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ProgressDialog.hide();
                Utils.ShowErrorMessage(LoginActivity.this, "Error", t.getMessage());
            }
        });
    }

    private void openDashboard() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so back from the dashboard does not
        // return to it.
        finish();
    }
}
