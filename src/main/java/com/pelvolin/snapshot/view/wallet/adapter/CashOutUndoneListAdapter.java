/*
 * Lists pending payout records from CashInfoEntity items, using the same row layout as the
 * finished records. setData replaces the rows and updateData appends to them, each followed by a
 * full redraw. Binding fills the five text fields and, when a listener is set, wires the action
 * button to report the row's position and item.
 */
package com.pelvolin.snapshot.view.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.CashInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CashOutUndoneListAdapter extends RecyclerView.Adapter<CashOutUndoneListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned list; the incoming lists are copied into it.
     */
    private ArrayList<CashInfoEntity> mData;
    private OnSuperListener<CashInfoEntity> superListener;

    public CashOutUndoneListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<CashInfoEntity> superListener) {
        this.superListener = superListener;
    }

    /**
     * 刷新 数据用这个方法
     */
    public void setData(List<CashInfoEntity> data) {
        // Clears the current list and refills it; a null argument leaves it empty.
        if (mData == null) mData = new ArrayList<>();
        else mData.clear();
        if (data == null) data = new ArrayList<>();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<CashInfoEntity> data) {
        // Appends after the existing rows, so 3 shown plus 2 new gives 5 rows.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_out_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CashInfoEntity itemData = mData.get(position);

        holder.caseNumTv.setText(XUtils.string().getNotNullValue(itemData.getCaseNum()));
        holder.grantTimeTv.setText(XUtils.string().getNotNullValue(itemData.getGrantTime()));
        holder.caseTypeTv.setText(XUtils.string().getNotNullValue(itemData.getCaseType()));
        holder.caseDescTv.setText(XUtils.string().getNotNullValue(itemData.getCaseDesc()));
        // The amount gets a fixed prefix, so a money value of 120 shows as "奖金 +120".
        holder.moneyTv.setText("奖金 +"+XUtils.string().getNotNullValue(itemData.getMoney()));

        //item点击事件
        if (superListener != null) {
            // Only the button triggers the listener, not the whole row. The position and item are
            // captured at bind time and passed with an empty tag string, while the icon and button
            // keep the look the layout inflates them with.
            holder.doBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    superListener.onClick(position, itemData, "");
                }
            });
        }
    }

    /**
     * Caches the seven views of one row, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView caseNumTv;
        TextView grantTimeTv;
        TextView caseTypeTv;
        TextView caseDescTv;
        TextView moneyTv;
        TextView doBtn;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            caseNumTv = itemView.findViewById(R.id.caseNumTv);
            grantTimeTv = itemView.findViewById(R.id.grantTimeTv);
            caseTypeTv = itemView.findViewById(R.id.caseTypeTv);
            caseDescTv = itemView.findViewById(R.id.caseDescTv);
            moneyTv = itemView.findViewById(R.id.moneyTv);
            doBtn = itemView.findViewById(R.id.doBtn);
        }
    }

}
