/*
 * Supplies task rows to a RecyclerView on the "mine" page, using the CaseTaskEntity model. It
 * follows the same cycle as the other list adapters: setData replaces and updateData appends, each
 * followed by notifyDataSetChanged, and onBindViewHolder fills a row and attaches a click handler
 * when a listener exists. It inflates the same row layout as CaseListForMinePageAdapter but binds
 * fewer views. The state text is always shown, and the bonus badge views in that layout are never
 * looked up or changed.
 */
package com.pelvolin.snapshot.view.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.CaseTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskListForMinePageAdapter extends RecyclerView.Adapter<TaskListForMinePageAdapter.ViewHolder> {

    /**
     * Looks up the case fields and the state label only. The bonus views in the shared layout stay
     * as the layout declares them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView imageView;
        TextView caseNumTv;
        TextView citycaseDescriptionTv;
        TextView addressTv;
        TextView reportTimeTv;
        TextView caseStateTv;

        ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            imageView = view.findViewById(R.id.imageView);
            caseNumTv = view.findViewById(R.id.caseNumTv);
            citycaseDescriptionTv = view.findViewById(R.id.citycaseDescriptionTv);
            addressTv = view.findViewById(R.id.addressTv);
            reportTimeTv = view.findViewById(R.id.reportTimeTv);
            caseStateTv = view.findViewById(R.id.caseStateTv);
        }
    }

    private OnSuperListener<CaseTaskEntity> superListener;
    private Context mContext;
    /**
     * Owned by the adapter; setData and updateData copy entries into it.
     */
    private ArrayList<CaseTaskEntity> mData;

    public TaskListForMinePageAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<CaseTaskEntity> superListener) {
        this.superListener = superListener;
    }

    // 跟新数据 - 作用刷新列表
    public void setData(List<CaseTaskEntity> mList) {
        // Clears the list in place; a null argument below turns the call into a full clear.
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData.clear();
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }

        this.mData.addAll(mList);
        notifyDataSetChanged();
    }

    // 追加数据并刷新列表
    public void updateData(List<CaseTaskEntity> mList) {
        // Appends the given items; unlike setData it has no null guard.
        this.mData.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if the list is null.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Shares case_list_for_mine_item with the mine case adapter, so any layout change affects
        // both lists.
        View mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.case_list_for_mine_item, viewGroup, false);
        return new ViewHolder(mRootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // RecyclerView binds only positions below getItemCount, so this index is in range.
        final CaseTaskEntity itemData = mData.get(position);

        holder.caseNumTv.setText(XUtils.string().getNotNullValue(itemData.getCaseNum()));
        holder.citycaseDescriptionTv.setText(XUtils.string().getNotNullValue(itemData.getCitycaseDescription()));
        holder.addressTv.setText(XUtils.string().getNotNullValue(itemData.getLocation()));

        // The state text is set for every item without filtering, unlike the mine case adapter,
        // which shows only four states and otherwise hides the label.
        holder.caseStateTv.setText(XUtils.string().getNotNullValue(itemData.getState()));

        holder.reportTimeTv.setText(XUtils.date().getDateStrByDate(itemData.getReportTime()));

        // No size override is given, so Glide sizes the image to the ImageView. The default
        // drawable covers both loading and failure.
        Glide.with(mContext)
                .load(XUtils.string().getNotNullValue(itemData.getImage()))
                .placeholder(R.drawable.icon_default_image)
                .error(R.drawable.icon_default_image)
                .into(holder.imageView);

        // When a listener is registered, a click reports the position and entity captured at bind
        // time, with an empty string as the third argument.
        if (superListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    superListener.onClick(position, itemData, "");
                }
            });
        }
    }
}
