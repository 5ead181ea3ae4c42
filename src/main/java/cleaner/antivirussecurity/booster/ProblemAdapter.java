/*
 * Feeds a list of AppRiskInfo entries to a list view, one row per entry with the app name, icon
 * and a risk label. Rows are recycled: a newly inflated row gets a ProblemViewHolder stored as its
 * tag, and a reused row gets its holder back from the tag, so each row's view lookups happen only
 * once.
 */
package cleaner.antivirussecurity.booster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cleaner.antivirussecurity.booster.free.AppRiskInfo;

public class ProblemAdapter extends BaseAdapter {

    /**
     * Scratch reference to the holder of the row being built in getView; each call overwrites it.
     */
    ProblemViewHolder holder = null;
    List<AppRiskInfo> items;
    private LayoutInflater inflater;

    public ProblemAdapter(Context context, List<AppRiskInfo> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // items is kept by reference from the constructor, so its current size is read on each
        // call and list changes show after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position in items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, null);
            holder = new ProblemViewHolder(this, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ProblemViewHolder) convertView.getTag();
        }
        // When the name is null nothing is set, so a reused row keeps the text, icon and risk
        // label it last showed.
        String name = items.get(position).getName();

        if (name != null) {
            holder.name.setText(name);
            holder.icon.setImageDrawable(items.get(position).getIcon());

            // High if fine location, send SMS or call phone is set. Otherwise Medium when both read
            // phone state and write bookmarks are null, and Less when either is set. For example,
            // only read phone state set gives Less Risk.
            if (items.get(position).getFineLocation() != null
                    || items.get(position).getSendSms() != null
                    || items.get(position).getCallPhone() != null) {
                holder.risk.setText("High Risk");

            } else if (items.get(position).getReadPhoneState() == null
                    && items.get(position).getWriteHistoryBookmarks() == null) {
                holder.risk.setText("Medium Risk");

            } else {
                holder.risk.setText("Less Risk");

            }
        }
        return convertView;
    }
}
