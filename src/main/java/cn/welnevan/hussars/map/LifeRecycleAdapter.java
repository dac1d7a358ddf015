/*
 * Shows LifePoiEntity points in a RecyclerView, with one row per entry in the adapter's own list,
 * each inflated from map_point_list_item. Callers replace the list with setListData or append to
 * it with addListData, and both trigger a full rebind. Each bound row shows a title, a distance in
 * metres or kilometres, and the area name plus the snippet, and reports clicks through the
 * optional OnSuperListener.
 */
package cn.welnevan.hussars.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.welnevan.hussars.R;

import java.util.ArrayList;

public class LifeRecycleAdapter extends RecyclerView.Adapter<LifeRecycleAdapter.MyViewHolder> {

    private Context context;
    /**
     * The adapter owns this list; setListData copies entries into it rather than keeping the
     * caller's list, so later changes to that list are not seen here.
     */
    protected ArrayList<LifePoiEntity> listData;
    /**
     * Read at bind time, so a listener set after rows are bound only takes effect once those rows
     * rebind.
     */
    protected OnSuperListener<LifePoiEntity> superListener;

    public LifeRecycleAdapter(Context context) {
        this.context = context;
        listData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<LifePoiEntity> superListener) {
        this.superListener = superListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_point_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * A null argument empties the list, leaving zero rows after the refresh.
     */
    public void setListData(ArrayList<LifePoiEntity> list) {
        if (listData != null) {
            listData.clear();
        } else {
            listData = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and triggers no refresh.
     */
    public void addListData(ArrayList<LifePoiEntity> list) {
        if (list != null && list.size() != 0) {
            listData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LifePoiEntity poi = listData.get(position);
        holder.titleTv.setText(poi.getTitle());

        String unit = "米";
        String distance = String.valueOf(poi.getDistance());
        // Only distances above 1000 switch to kilometres as a float: 1500 shows 1.5公里, while
        // exactly 1000 stays 1000米.
        if (poi.getDistance() > 1000) {
            distance = String.valueOf(poi.getDistance() / 1000.0f);
            unit = "公里";
        }
        holder.distanceTv.setText(distance + unit);

        String address = poi.getAdName();
        // The snippet is appended after a dash only when it is non-empty; otherwise the row shows
        // the area name alone.
        if (XUtils.string().isNotEmpty(poi.getSnippet())) {
            address += ("—" + poi.getSnippet());
        }
        holder.addressTv.setText(address);

        if (superListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position and item captured when this row was bound, with an
                    // empty string as the third argument.
                    superListener.onClick(position, poi, "");
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView titleTv, distanceTv, addressTv;

        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);

            titleTv = itemView.findViewById(R.id.titleTv);
            distanceTv = itemView.findViewById(R.id.distanceTv);
            addressTv = itemView.findViewById(R.id.addressTv);
        }
    }

}
