/*
 * A plain mutable holder with no logic: each field is written by one setter and read back
 * unchanged by its getter. The name pairs setAppName with getName, unlike the other fields, whose
 * setter and getter names match.
 */
package cleaner.antivirussecurity.booster.free;

import android.graphics.drawable.Drawable;

/**
 * One installed app and the sensitive permissions it asks for, in the order the scans test them
 * and the extras action1 to action10 carry them. Each permission stays null while its setter is
 * not called.
 */
public class AppRiskInfo {
    /**
     * Written by setAppName, read by getName.
     */
    private String name;
    private String packageName;
    /**
     * Held as given; getIcon returns the same object.
     */
    private Drawable icon;
    /**
     * The ten permission fields, fineLocation to camera, hold whatever string their setter was
     * given; nothing else in this class checks or clears them.
     */
    private String fineLocation;
    private String readHistoryBookmarks;
    private String writeHistoryBookmarks;
    private String sendSms;
    private String readSms;
    private String readPhoneState;
    private String recordAudio;
    private String callPhone;
    private String processOutgoingCalls;
    private String camera;

    public String getName() {
        return name;
    }

    public void setAppName(String name) {
        this.name = name;
    }

    /**
     * Set separately from the name and icon; no field depends on another.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Passing null resets the permission to its unset state.
     */
    public void setFineLocation(String action) {
        fineLocation = action;
    }

    public void setReadHistoryBookmarks(String action) {
        readHistoryBookmarks = action;
    }

    public void setWriteHistoryBookmarks(String action) {
        writeHistoryBookmarks = action;
    }

    public void setSendSms(String action) {
        sendSms = action;
    }

    public void setReadSms(String action) {
        readSms = action;
    }

    public void setReadPhoneState(String action) {
        readPhoneState = action;
    }

    public void setRecordAudio(String action) {
        recordAudio = action;
    }

    public void setCallPhone(String action) {
        callPhone = action;
    }

    public void setProcessOutgoingCalls(String action) {
        processOutgoingCalls = action;
    }

    /**
     * Stored without checks; only null marks the permission as not asked for.
     */
    public void setCamera(String action) {
        camera = action;
    }

    /**
     * Returns null when setFineLocation was never called or was given null; the other nine
     * permission getters behave the same.
     */
    public String getFineLocation() {
        return fineLocation;
    }

    public String getReadHistoryBookmarks() {
        return readHistoryBookmarks;
    }

    public String getWriteHistoryBookmarks() {
        return writeHistoryBookmarks;
    }

    public String getSendSms() {
        return sendSms;
    }

    public String getReadSms() {
        return readSms;
    }

    public String getReadPhoneState() {
        return readPhoneState;
    }

    public String getRecordAudio() {
        return recordAudio;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public String getProcessOutgoingCalls() {
        return processOutgoingCalls;
    }

    public String getCamera() {
        return camera;
    }
}
