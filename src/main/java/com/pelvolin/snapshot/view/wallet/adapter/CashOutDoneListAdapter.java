/*
 * Lists finished payout records from CashInfoEntity items, each showing case number, grant time,
 * case type, description and a bonus amount. setData replaces the rows and updateData appends to
 * them; both redraw everything. Every bind also applies a fixed finished style: a money icon, a
 * content-colored amount and a transparent action label reading "已完成".
 */
package com.pelvolin.snapshot.view.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.CashInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CashOutDoneListAdapter extends RecyclerView.Adapter<CashOutDoneListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned list; the incoming lists are copied into it.
     */
    private ArrayList<CashInfoEntity> mData;
    private OnSuperListener<CashInfoEntity> superListener;

    public CashOutDoneListAdapter(Context context) {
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
        // Appends after the existing rows, so 4 shown plus 6 new gives 10 rows.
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
        // The amount gets a fixed prefix, so a money value of 50 shows as "奖金 +50".
        holder.moneyTv.setText("奖金 +"+XUtils.string().getNotNullValue(itemData.getMoney()));

        // The icon, amount color and button style are set on every bind, so a recycled row always
        // shows the same finished look whatever it showed before.
        holder.imageView.setImageResource(R.drawable.icon_money_02);
        holder.moneyTv.setTextColor(ContextCompat.getColor(mContext, R.color.page_content));

        holder.doBtn.setBackgroundResource(R.color.transparent);
        holder.doBtn.setTextColor(ContextCompat.getColor(mContext, R.color.page_tip));
        holder.doBtn.setText("已完成");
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
