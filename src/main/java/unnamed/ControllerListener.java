package unnamed;

/**
 * Told by a Controller of its setting's state: when the listener is set and after each change.
 */
public interface ControllerListener {

    /**
     * @param state the drawable that shows the state
     * @param isCompleted the flag setEnabled was called with; true for the report when the
     *                    listener is set and after a brightness step
     */
    void onStateChanged(Controller controller, boolean enabled, int state, boolean isCompleted);
}
