package cleaner.antivirussecurity.booster.process;

import cleaner.antivirussecurity.booster.ui.BatteryInfo;

/**
 * The battery readings the charger screen looks at: the reading its receiver fills and the one the
 * service's BatteryReceiver keeps, which stays null until that receiver registers.
 */
public class BatteryState {

    public static BatteryStatus monitor = BatteryStatus.current;

    public static BatteryInfo batteryInfo;
}
