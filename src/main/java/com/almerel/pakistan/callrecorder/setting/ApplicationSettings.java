/*
 * Holds the server IP, port and route as strings, caching each in a field and writing every change
 * straight through to the preference store. Getters load lazily: a null field triggers a store
 * lookup, so a missing key is looked up again on every call until something is saved. baseUrl
 * combines the three values into the HTTPS root address.
 */
package com.almerel.pakistan.callrecorder.setting;

import com.almerel.pakistan.callrecorder.helper.AppController;

public class ApplicationSettings {
    private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private static ApplicationSettings instance;

    private String serverIp;
    private String serverPort;
    private String serverRoute;

    private ApplicationSettings() {

    }

    public static ApplicationSettings getInstance() {
        if (instance == null)
            instance = new ApplicationSettings();

        return instance;
    }

    public String getServerIP() {
        if (this.serverIp == null)
            this.serverIp = AppController.params().getString("settings.serverIP", null);

        return this.serverIp;
    }

    public void setServerIP(String serverIP) {
        this.serverIp = serverIP;
        AppController.params().put("settings.serverIP", serverIP);
    }

    public String getServerPort() {
        if (this.serverPort == null)
            this.serverPort = AppController.params().getString("settings.serverPort", null);

        return this.serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
        AppController.params().put("settings.serverPort", serverPort);
    }

    public String getServerRoute() {
        if (this.serverRoute == null)
            this.serverRoute = AppController.params().getString("settings.serverRoute", null);

        return this.serverRoute;
    }

    public void setServerRoute(String serverRoute) {
        this.serverRoute = serverRoute;
        AppController.params().put("settings.serverRoute", serverRoute);
    }

    /**
     * Checks the store itself rather than the cached fields, so a key removed from storage reads
     * as unconfigured even while a field still holds its old value.
     */
    public boolean isServerConfigured() {
        return AppController.params().exists("settings.serverIP") &&
                AppController.params().exists("settings.serverPort") &&
                AppController.params().exists("settings.serverRoute");
    }

    public String baseUrl() {
        // "0.0.0.0" means the route holds the whole host
        if (AppController.settings().getServerIP().equals("0.0.0.0"))
            return String.format(
                    "https://%s/",
                    AppController.settings().getServerRoute()
            );
        else
            return String.format(
                    "https://%s:%s/%s/",
                    AppController.settings().getServerIP(),
                    AppController.settings().getServerPort(),
                    AppController.settings().getServerRoute()
            );
    }
}
