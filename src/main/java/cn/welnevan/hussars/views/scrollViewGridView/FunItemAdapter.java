/*
 * Supplies a grid of icon-and-text function cells from IconTextBean items. A fresh cell is
 * inflated for each position. A click anywhere on a cell's root reports the position, the item and
 * the tag "rootView" to an optional listener.
 */
package cn.welnevan.hussars.views.scrollViewGridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnevan.android.utils.inters.OnSuperListener;
import com.welnevan.hussars.R;

import java.util.ArrayList;

public class FunItemAdapter extends BaseAdapter {

    /**
     * The two constructors differ: one starts with an empty list, the other keeps the caller's
     * list itself, while setListData copies.
     */
    private ArrayList<IconTextBean> listData;
    private Context mContext;

    private OnSuperListener<IconTextBean> superListener;

    public FunItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.listData = new ArrayList<>();
    }

    public FunItemAdapter(Context mContext, ArrayList<IconTextBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public IconTextBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IconTextBean item = listData.get(position);
        // The recycled convertView is ignored and a new view is inflated on every call, so nothing
        // bound for one position carries over to another.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.androidx_grid_view_fun_list_item, parent, false);

        LinearLayout rootView = convertView.findViewById(R.id.rootView);
        ImageView iconIv = convertView.findViewById(R.id.iconIv);
        TextView titleTv = convertView.findViewById(R.id.textView);

        iconIv.setImageResource(item.getIconResId());
        titleTv.setText(item.getText());

        // The listener is checked when the cell is bound, so cells bound before
        // setOnItemClickListener stay unclickable until they are rebound.
        if (superListener != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    superListener.onClick(position, item, "rootView");
                }
            });

        }
        return convertView;
    }

    public void setListData(ArrayList<IconTextBean> listData) {
        if (listData != null) {
            // A shallow clone shields the adapter from later changes to the caller's list, though
            // the items themselves are shared; null keeps the current data. No change notification
            // is sent, so the grid shows new data only after the caller refreshes it.
            this.listData = (ArrayList<IconTextBean>) listData.clone();
        }
    }

    public void setOnItemClickListener(OnSuperListener<IconTextBean> superListener) {
        this.superListener = superListener;
    }
}
