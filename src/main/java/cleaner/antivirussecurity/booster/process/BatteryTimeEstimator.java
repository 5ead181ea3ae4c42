package cleaner.antivirussecurity.booster.process;

import android.content.Context;

/**
 * Estimates battery times in minutes from the level (0 to 100) with a linear model: charging
 * takes a fixed time per missing percent, discharging a fixed time per percent above the low level.
 */
public class BatteryTimeEstimator {

    /** The level counted as low battery. */
    static final int LOW_LEVEL = 15;
    /** Minutes of use per percent of battery. */
    static final int DISCHARGE_MINUTES = 6;

    /** Minutes to full on AC, about 1.5 minutes per missing percent. */
    public static int getAcChargeTime(Context context, int level) {
        return (100 - level) * 3 / 2;
    }

    /** Minutes to full on USB, about 3 minutes per missing percent. */
    public static int getUsbChargeTime(Context context, int level) {
        return (100 - level) * 3;
    }

    /** Minutes until the battery falls to the low level; 0 when it is already there. */
    public static int getDischargeTime(Context context, int level) {
        return Math.max(0, level - LOW_LEVEL) * DISCHARGE_MINUTES;
    }
}
