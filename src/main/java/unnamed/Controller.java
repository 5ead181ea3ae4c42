package unnamed;

import android.content.Context;

/**
 * Base of the switches on the charger screen: one system setting that a subclass reads, writes
 * and shows as a drawable. The listener is told the state as soon as it is set and after each
 * change.
 */
public abstract class Controller {

    /** The application context: each subclass keeps one instance for it. */
    final Context context;
    private ControllerListener listener;

    Controller(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
        notifyState(true);
    }

    public void setEnabled(boolean enabled, boolean completed) {
        write(enabled);
        notifyState(completed);
    }

    /** Reads the setting again and tells the listener its state. */
    void notifyState(boolean completed) {
        listener.onStateChanged(this, isEnabled(), getStateDrawable(), completed);
    }

    public abstract boolean isEnabled();

    /** Changes the setting. */
    abstract void write(boolean enabled);

    /** The drawable for the current state. */
    abstract int getStateDrawable();
}
