/*
 * Shows a list of FvlistModel records as a vertical timeline, with one row per record. The list
 * given to the constructor or to notifyDataSetChanged(List) is kept by reference and read at bind
 * time, and getItemCount treats a null list as empty. For each row, onBindViewHolder chooses the
 * dot icon and fills five text fields. It then hides the outer connector on the first and last
 * rows, so the timeline starts and ends at a dot.
 */
package com.pelvolin.snapshot.view.snapshot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.FvlistModel;

import java.util.List;

public class FvListAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and reused for every row that gets inflated.
     */
    private LayoutInflater inflater;
    private List<FvlistModel> datas;//定义数据
    private Context context;

    public FvListAdapter(List<FvlistModel> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_case_info_fvlist, parent, false);
        return new FvListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FvListViewHolder viewHolder = (FvListViewHolder) holder;

        // 最后一项设置图标
        if(getItemCount() > 1 && (position == (getItemCount() - 1))){
            // The last row gets the delay dot only when there are at least two rows. With a single
            // row the condition fails, so position 0 of a count of 1 keeps the default icon.
            Glide.with(context).load(R.drawable.delay_list_dot).into(viewHolder.fvlist_icon);
        } else {
            Glide.with(context).load(R.drawable.grid_default_lab_icon).into(viewHolder.fvlist_icon);
        }

        // The time is shown as returned. The other four fields get a fixed label prefix through
        // String.format.
        viewHolder.fvlist_deal_time.setText(datas.get(position).getOperateTime());
        viewHolder.fvlist_stage.setText(String.format("办理阶段: %s", datas.get(position).getPath()));
        viewHolder.fvlist_operator.setText(String.format("操 作 人: %s", datas.get(position).getPersonName()));
        viewHolder.fvlist_role.setText(String.format("角  色: %s", datas.get(position).getRole()));
        viewHolder.fvlist_advice.setText(String.format("办理意见: %s", datas.get(position).getComment()));

        // 首尾两项隐藏时间轴的外侧连线
        viewHolder.fvlist_dot_front_line.setBackgroundResource(R.color.task_line);
        viewHolder.fvlist_dot_second_line.setBackgroundResource(R.color.task_line);
        // Both connectors are first reset to the line color, because a recycled holder may still
        // carry white from an earlier end row. Then one connector is painted white: with one item
        // the front line, otherwise the front line at position 0 and the second line at the last
        // position. With three items, position 1 keeps both lines.
        if (getItemCount() == 1) {
            viewHolder.fvlist_dot_front_line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            if (position == 0) {
                viewHolder.fvlist_dot_front_line.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (position == (getItemCount() - 1)) {
                viewHolder.fvlist_dot_second_line.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    private class FvListViewHolder extends RecyclerView.ViewHolder {

        private View root;

        private TextView fvlist_dot_front_line;
        private TextView fvlist_dot_second_line;
        private ImageView fvlist_icon;
        private TextView fvlist_deal_time;
        private TextView fvlist_stage;
        private TextView fvlist_operator;
        private TextView fvlist_role;
        private TextView fvlist_advice;

        public FvListViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            fvlist_dot_front_line = itemView.findViewById(R.id.fvlist_dot_front_line);
            fvlist_dot_second_line = root.findViewById(R.id.fvlist_dot_second_line);
            fvlist_deal_time = root.findViewById(R.id.fvlist_deal_time);
            fvlist_stage = root.findViewById(R.id.fvlist_stage);
            fvlist_operator = root.findViewById(R.id.fvlist_operator);
            fvlist_role = root.findViewById(R.id.fvlist_role);
            fvlist_advice = root.findViewById(R.id.fvlist_advice);
            fvlist_icon = root.findViewById(R.id.fvlist_icon);

        }
    }

    /**
     * Swaps the held list for the given one and redraws every row. The caller's list is not
     * copied, so later changes to it appear at the next bind.
     */
    public void notifyDataSetChanged(List<FvlistModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row reports the same view type, so all holders come from the one layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return datas == null ? 0 : datas.size();
    }

}
