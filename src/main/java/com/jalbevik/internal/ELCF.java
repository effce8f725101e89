/*
 * Log entry wrapping one LoggerInstance. The static helpers build message text, and create makes
 * entries tagged "Application". generateString and createFromString convert the instance to and
 * from Gson JSON for the file store. msg renders the line shown in logcat.
 */
package com.jalbevik.internal;

import com.google.gson.Gson;
import com.valrotia.file.src.IConverter;
import com.valrotia.log.src.ILogEntity;
import com.valrotia.log.src.LoggerInstance;

public class ELCF implements IConverter<LoggerInstance>, ILogEntity {
    private LoggerInstance instance;

    public static String clickable(String msg) {
        return msg + " {clicked}";
    }

    public static String listener(String msg) {
        return msg + " {fired}";
    }

    /**
     * For example, method("load", "a", "b") gives "load(a,b) {ran}", and with no params the result
     * is "load() {ran}".
     */
    public static String method(String method, String... params) {
        StringBuilder msg = new StringBuilder(method + "(");
        for (String param : params) {
            msg.append(param).append(",");
        }
        // Drops the comma after the last param; with no params the last character is "(", so
        // nothing is cut.
        if (msg.charAt(msg.length() - 1) == ',') {
            msg = new StringBuilder(msg.substring(0, msg.length() - 1));
        }
        return msg + ") {ran}";
    }

    public static String param(String name, Object value) {
        // A null value prints as "null", so name "id" with null gives "id:null".
        return name + ":" + (String.valueOf(value == null ? "null" : value.toString()));
    }

    public static ELCF create(String msg, Object... objects) {
        ELCF elcf = new ELCF();
        elcf.instance = new LoggerInstance("Application", msg, objects);
        return elcf;
    }

    /**
     * Keeps msg as it is (no formatting) with the throwable's stack trace.
     */
    public static ELCF create(String msg, Throwable throwable) {
        ELCF elcf = new ELCF();
        elcf.instance = new LoggerInstance("Application", msg, throwable);
        return elcf;
    }

    @Override
    public String generateString() {
        Gson gson = new Gson();
        return gson.toJson(instance);
    }

    @Override
    public IConverter<LoggerInstance> createFromString(String string) {
        Gson gson = new Gson();
        // Replaces this object's instance and returns this, so a reused ELCF takes on the parsed
        // entry.
        instance = gson.fromJson(string, LoggerInstance.class);
        return this;
    }

    @Override
    public String msg() {
        // Renders "#[date][tag][msg]" and appends "[exception]" only when the instance has one.
        String msg = String.format("#[%s][%s][%s]", instance.date, instance.tag, instance.msg);
        if (instance.hasException()) {
            msg += String.format("[%s]", instance.exception);
        }
        return msg;
    }

    @Override
    public String toString() {
        return msg();
    }

    public LoggerInstance getInstance() {
        return instance;
    }

}
