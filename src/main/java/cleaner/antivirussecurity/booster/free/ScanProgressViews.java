/*
 * Bundles the four progress views so ScanManager's handler can update them together; each
 * reference is final and set once by the constructor.
 */
package cleaner.antivirussecurity.booster.free;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The scan screen's views that ScanManager fills from ScanService's progress messages.
 */
public class ScanProgressViews {

    final TextView scanFileText;

    final TextView fileCountText;

    final ImageView iconView;

    /**
     * Receives the "threat_a" string of each progress message.
     */
    final TextView hideTimeText;

    public ScanProgressViews(TextView scanFileText, TextView fileCountText, ImageView iconView,
            TextView hideTimeText) {
        this.scanFileText = scanFileText;
        this.fileCountText = fileCountText;
        this.iconView = iconView;
        this.hideTimeText = hideTimeText;
    }
}
