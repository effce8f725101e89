/*
 * Plain data bean for one call log entry. It has a public no-argument constructor and getter and
 * setter pairs, so the realtime database can map it, with each property name used as its key.
 * Serializable lets it travel in an Intent or Bundle. Numbers default to 0 and strings to null
 * until they are set.
 */
package com.almerel.pakistan.callrecorder.model;

import java.io.Serializable;

/**
 * One submitted call under "Calllog/<key>" in the realtime database: the amount and remarks
 * entered for it, the call times of its recording, and the download URL of the uploaded file.
 * date is "MM-dd-yyyy" (the history screen queries by it); times are epoch milliseconds.
 */
public class CallLog implements Serializable {
    /**
     * amount is a whole number, so it cannot hold fractions. The call length in milliseconds is
     * callendtime minus callstarttime; for example, 65000 is 65 seconds.
     */
    private long amount, callstarttime, callendtime, submittedat;
    /**
     * key has a getter like every other property, so saving the whole object also writes a "key"
     * field inside the entry beside its path key.
     */
    private String name, remarks, status, mode, format, source, userid, filepath, date, key;

    /**
     * The realtime database needs this no-argument constructor to build instances from stored
     * data.
     */
    public CallLog() {
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCallstarttime() {
        return callstarttime;
    }

    public void setCallstarttime(long callstarttime) {
        this.callstarttime = callstarttime;
    }

    public long getCallendtime() {
        return callendtime;
    }

    public void setCallendtime(long callendtime) {
        this.callendtime = callendtime;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getSubmittedat() {
        return submittedat;
    }

    public void setSubmittedat(long submittedat) {
        this.submittedat = submittedat;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
