package cleaner.antivirussecurity.booster.process;

/**
 * Told by WProgressWheel each time its progress is set.
 */
public interface WheelProgressCallback {

    void onWheelProgress(float progress);
}
