package cleaner.antivirussecurity.booster.ui;

import java.io.Serializable;

/**
 * The last battery reading of BatteryReceiver with its estimated time (hours and minutes to full
 * or to low). Serializable, as it travels as the "battery_info" extra.
 */
public class BatteryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public String technology;
    public int status;
    public int plugged;
    public int hours;
    public int minutes;
}
