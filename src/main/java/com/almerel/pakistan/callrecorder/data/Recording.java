/*
 * A plain Serializable holder for one recording, with getters and setters over package-visible
 * fields. The adapters and parsers read and fill it by those accessors. Some fields have only a
 * setter, and id and isupload have only a getter, so code outside this package can set them but
 * never read them back, or read them but never set them.
 */
package com.almerel.pakistan.callrecorder.data;

import java.io.Serializable;

/**
 * One recorded call. The recorder stores it on the phone (id is then the local row id); the server
 * gets and returns it as JSON whose keys are these field names. status is "F" for a new
 * recording, "T" once sent and "D" once done; contactId is the number whose follow-up screens
 * pick the recording up. Times are epoch milliseconds and read 0 until set.
 */
public class Recording implements Serializable {
    /**
     * There is no setter, so only code in this package or a field-level parser can set it.
     */
    long id;
    String contactId, name, mobilenumber, listenpersonname, path, date;
    /**
     * Boxed Long, so JSON can set them to null even though they start at 0L. Callers must check
     * for null before unboxing, as RecordingAdapter does.
     */
    Long startTimestamp = 0L, endTimestamp = 0L;
    String format, mode, source;
    /**
     * isupload can only be read from outside this package; there is no setter for it here.
     */
    boolean incoming, isupload;
    /**
     * op_type, tasktype and followupadbyid have setters but no getters here, so only code in this
     * package or a serializer reads them.
     */
    String status, op_type, tasktype, sendto, sendby, followupadby, followupadbyid;

    public long getId() {
        return id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getListenpersonname() {
        return listenpersonname;
    }

    public void setListenpersonname(String listenpersonname) {
        this.listenpersonname = listenpersonname;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Can return null when JSON supplied null. A value of 0 means the time was never set.
     */
    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    /**
     * Reads the upload flag. Nothing in this class changes it after construction.
     */
    public boolean isIsupload() {
        return isupload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getSendto() {
        return sendto;
    }

    public void setSendto(String sendto) {
        this.sendto = sendto;
    }

    public String getSendby() {
        return sendby;
    }

    public void setSendby(String sendby) {
        this.sendby = sendby;
    }

    public String getFollowupadby() {
        return followupadby;
    }

    public void setFollowupadby(String followupadby) {
        this.followupadby = followupadby;
    }

    public void setFollowupadbyid(String followupadbyid) {
        this.followupadbyid = followupadbyid;
    }
}
