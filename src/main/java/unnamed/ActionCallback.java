package unnamed;

/**
 * Work that BroadcastProcess runs once it is ready to continue, for example after an
 * interstitial ad has closed.
 */
public interface ActionCallback {
    void onAction();
}
