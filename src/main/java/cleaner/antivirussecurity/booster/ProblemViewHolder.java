/*
 * Caches the risk label, name and icon views of one list row, so ProblemAdapter finds them once
 * when the row is inflated and reuses them each time the row is recycled.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProblemViewHolder {

    final ProblemAdapter adapter;
    TextView risk;
    TextView name;
    ImageView icon;

    public ProblemViewHolder(ProblemAdapter adapter, View convertView) {
        this.adapter = adapter;

        this.risk = (TextView) convertView.findViewById(R.id.risk);
        this.name = (TextView) convertView.findViewById(R.id.tv_name);
        this.icon = (ImageView) convertView.findViewById(R.id.im_icon);
    }
}
