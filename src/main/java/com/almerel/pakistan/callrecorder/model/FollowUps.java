/*
 * Holds a follow-up entry as twelve String fields with plain accessors, and turns its format and
 * mode into a localized description of recording quality. getHumanReadingFormat maps format to one
 * of four quality levels. It then builds a line from a string resource, fixed sample details, a
 * bitrate chosen by mode, and the mode with its first letter capitalized. Serializable lets an
 * instance pass through Java serialization.
 */
package com.almerel.pakistan.callrecorder.model;

import android.content.Context;
import android.content.res.Resources;

import com.almerel.pakistan.callrecorder.R;

import java.io.Serializable;

public class FollowUps implements Serializable {
    /**
     * callstartat and callendat are Strings here, unlike the longs in FollowUP, so copying between
     * the two classes requires conversion.
     */
    String  id, memberleadid, next_meeting_date, next_meeting_type,next_meeting_contact_via,next_meeting_detail,f_audio_rec,format,mode,source,callstartat, callendat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberleadid() {
        return memberleadid;
    }

    public void setMemberleadid(String memberleadid) {
        this.memberleadid = memberleadid;
    }

    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public String getNext_meeting_type() {
        return next_meeting_type;
    }

    public void setNext_meeting_type(String next_meeting_type) {
        this.next_meeting_type = next_meeting_type;
    }

    public String getNext_meeting_contact_via() {
        return next_meeting_contact_via;
    }

    public void setNext_meeting_contact_via(String next_meeting_contact_via) {
        this.next_meeting_contact_via = next_meeting_contact_via;
    }

    public String getNext_meeting_detail() {
        return next_meeting_detail;
    }

    public void setNext_meeting_detail(String next_meeting_detail) {
        this.next_meeting_detail = next_meeting_detail;
    }


    public String getF_audio_rec() {
        return f_audio_rec;
    }

    public void setF_audio_rec(String f_audio_rec) {
        this.f_audio_rec = f_audio_rec;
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

    public String getCallstartat() {
        return callstartat;
    }

    public void setCallstartat(String callstartat) {
        this.callstartat = callstartat;
    }

    public String getCallendat() {
        return callendat;
    }

    public void setCallendat(String callendat) {
        this.callendat = callendat;
    }


    /**
     * Needs a non-null format, since a switch on a null String throws NullPointerException. For a
     * recognised format it also needs a non-null, non-empty mode, since equals and substring(0, 1)
     * would throw otherwise. Any mode other than exactly "mono", including "Mono", gets the higher
     * bitrate. Example: format "aac_med" with mode "stereo" yields the med_quality text followed
     * by " (AAC), 44khz 16bit AAC64 128kbps Stereo".
     */
    public String getHumanReadingFormat(Context context) {
        // -1 marks an unrecognised format; it falls through the second switch to the default case.
        int detectedQualit = -1;
        Resources res = context.getResources();

        switch (format) {
            case "wav":
                detectedQualit = 0;
                break;
            case "aac_hi":
                detectedQualit = 1;
                break;
            case "aac_med":
                detectedQualit = 2;
                break;
            case "aac_bas":
                detectedQualit = 3;
                break;
        }

        switch (detectedQualit) {
            case 0:
                // 705 is 44.1 kHz times 16 bits for one channel, in kbps with the fraction
                // dropped; any other mode doubles it to 1410. Mode "mono" thus ends the string
                // with "705kbps Mono".
                return res.getString(R.string.lossless_quality) + " (WAV), 44khz 16bit WAV " +
                        (mode.equals("mono") ? 705 : 1410) + "kbps " + mode.substring(0, 1).toUpperCase() +
                        mode.substring(1); /* that's just to uppercase first char of mode */
            case 1:
                // The AAC levels halve the rate at each step: 128, 64 and 32 for mono, and twice
                // those for any other mode.
                return res.getString(R.string.hi_quality) + " (AAC), 44khz 16bit AAC128 " +
                        (mode.equals("mono") ? 128 : 256) + "kbps " + mode.substring(0, 1).toUpperCase() +
                        mode.substring(1); /* that's just to uppercase first char of mode */
            case 2:
                return res.getString(R.string.med_quality) + " (AAC), 44khz 16bit AAC64 " +
                        (mode.equals("mono") ? 64 : 128) + "kbps " + mode.substring(0, 1).toUpperCase() +
                        mode.substring(1); /* that's just to uppercase first char of mode */
            case 3:
                return res.getString(R.string.bas_quality) + " (AAC), 44khz 16bit AAC32 " +
                        (mode.equals("mono") ? 32 : 64) + "kbps " + mode.substring(0, 1).toUpperCase() +
                        mode.substring(1); /* that's just to uppercase first char of mode */
            // Reached only when format matched none of the four keys, so callers must handle a
            // null result.
            default:
                return null;
        }
    }
}
