/*
 * Immutable record of one log event that holds a tag, a timestamp taken at construction, the
 * message text and a stack trace flattened to one line. One constructor formats the message from
 * arguments; the other keeps the message as given and records a throwable.
 */
package com.valrotia.log.src;

import com.valrotia.internal.tools.DateTools;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LoggerInstance {
    public final String tag;
    public final String date;
    public final String msg;
    public final String exception;

    public LoggerInstance(String tag, String msg, Object... objects){
        this.tag = tag;
        date = DateTools.now();
        // msg is a format pattern here, so a literal percent sign must be written as %%.
        this.msg = String.format(msg, objects);
        exception = "";
    }

    public LoggerInstance(String tag, String msg, Throwable throwable){
        this.tag = tag;
        date = DateTools.now();
        this.msg = msg;
        // A null throwable leaves this empty, so hasException reports false.
        exception = getStackTraceString(throwable);
    }


    public boolean hasException(){
        return exception != null && !exception.isEmpty();
    }

    private String getStackTraceString(Throwable e) {
        if(e == null) return "";
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        // Strips newlines so the whole trace fits on a single line.
        return errors.toString().replace("\n", "");
    }
}
