package cleaner.antivirussecurity.booster.free;

import android.graphics.drawable.Drawable;

/**
 * One installed app and the sensitive permissions it asks for. action1 to action10 hold the
 * permission names in the order the scans test them; each stays null while its setter is not
 * called.
 */
public class AppRiskInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private String action1;
    private String action2;
    private String action3;
    private String action4;
    private String action5;
    private String action6;
    private String action7;
    private String action8;
    private String action9;
    private String action10;

    public String getName() {
        return name;
    }

    public void setAppName(String name) {
        this.name = name;
    }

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

    public void setFineLocation(String action) {
        action1 = action;
    }

    public void setReadHistoryBookmarks(String action) {
        action2 = action;
    }

    public void setWriteHistoryBookmarks(String action) {
        action3 = action;
    }

    public void setSendSms(String action) {
        action4 = action;
    }

    public void setReadSms(String action) {
        action5 = action;
    }

    public void setReadPhoneState(String action) {
        action6 = action;
    }

    public void setRecordAudio(String action) {
        action7 = action;
    }

    public void setCallPhone(String action) {
        action8 = action;
    }

    public void setProcessOutgoingCalls(String action) {
        action9 = action;
    }

    public void setCamera(String action) {
        action10 = action;
    }

    public String getAction1() {
        return action1;
    }

    public String getAction2() {
        return action2;
    }

    public String getAction3() {
        return action3;
    }

    public String getAction4() {
        return action4;
    }

    public String getAction5() {
        return action5;
    }

    public String getAction6() {
        return action6;
    }

    public String getAction7() {
        return action7;
    }

    public String getAction8() {
        return action8;
    }

    public String getAction9() {
        return action9;
    }

    public String getAction10() {
        return action10;
    }
}
