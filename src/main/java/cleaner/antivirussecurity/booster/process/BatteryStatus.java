package cleaner.antivirussecurity.booster.process;

/**
 * One battery reading with its raw values. {@link #current} is the shared reading that the charger
 * screen's receiver fills.
 */
public class BatteryStatus {

    public static final BatteryStatus current = new BatteryStatus();

    private int health;
    private int level;
    private int plugged;
    private int scale;
    private int status;
    private int temperature;
    private int voltage;

    public void setHealth(int health) {
        this.health = health;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The level in percent of the scale; 0 when the scale is 0, as for a forwarded update request,
     * which carries no battery extras.
     */
    public int getBatteryLevel() {
        if (scale == 0) {
            return 0;
        }
        return level * 100 / scale;
    }
}
