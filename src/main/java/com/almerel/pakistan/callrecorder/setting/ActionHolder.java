/*
 * Tests a candidate server address by saving it as the current setting, calling the web service's
 * test endpoint asynchronously and reporting the outcome through two hooks that a subclass
 * provides. beforeWebTest runs synchronously before anything changes, and publishWebTestResult
 * runs later from the Retrofit callback. The address in effect before the call is captured so it
 * can be put back when the test does not pass.
 */
package com.almerel.pakistan.callrecorder.setting;

import com.almerel.pakistan.callrecorder.helper.AppController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract class ActionHolder {
    public abstract void beforeWebTest();

    public abstract void publishWebTestResult(boolean isPassed, String msg);

    public void testWebService(String ip, String port, String route) {
        beforeWebTest();

        // Captured before the setters below overwrite them; restore in the callback writes these
        // copies back.
        final String formerIP = AppController.settings().getServerIP();
        final String formerPort = AppController.settings().getServerPort();
        final String formerRoute = AppController.settings().getServerRoute();

        // The new values are stored before the request is made. A failed test restores the old
        // ones, so only a successful test leaves the new address saved.
        AppController.settings().setServerIP(ip);
        AppController.settings().setServerPort(port);
        AppController.settings().setServerRoute(route);

        AppController.getInstance().getWebService(true).test().enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                final Boolean result = response.body();
                // Passes only for an HTTP success whose body is a non-null true, so a successful
                // response carrying false or an empty body also counts as failed and triggers
                // restore.
                boolean out = response.isSuccessful() && result != null && result;

                publishWebTestResult(out, out ? "webservice is working" : "webservice is stopped");

                if (!out) {
                    restore();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // String concatenation turns a null exception message into the text "null" instead
                // of passing null on.
                publishWebTestResult(false, "" + t.getMessage());

                restore();
            }

            private void restore() {
                // restore the previous server settings
                AppController.settings().setServerIP(formerIP);
                AppController.settings().setServerPort(formerPort);
                AppController.settings().setServerRoute(formerRoute);
            }
        });
    }
}
