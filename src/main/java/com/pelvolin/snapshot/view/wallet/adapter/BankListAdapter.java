/*
 * Lists bank cards from BankEntity items, one row each, and reports row taps through an
 * OnSuperListener. setData replaces the contents and updateData appends to them; both trigger a
 * full redraw. Each bind fills in a fixed bank icon, name and card type, the card number with a
 * fallback text, and a phone notice.
 */
package com.pelvolin.snapshot.view.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.comm.model.BankEntity;
import com.pelvolin.snapshot.R;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned list of the shown items; setData and updateData copy entries into it rather
     * than keeping the caller's list.
     */
    private ArrayList<BankEntity> mData;
    private OnSuperListener<BankEntity> superListener;

    public BankListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<BankEntity> superListener) {
        this.superListener = superListener;
    }

    /**
     * 刷新 数据用这个方法
     */
    public void setData(List<BankEntity> data) {
        // Reuses the existing list after clearing it; a null argument leaves it empty.
        if (mData == null) mData = new ArrayList<>();
        else mData.clear();
        if (data == null) data = new ArrayList<>();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<BankEntity> data) {
        // Appends after the current rows, so 10 shown plus 5 new gives 15 rows.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_card_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BankEntity itemData = mData.get(position);

        holder.bankIcon.setImageResource(R.drawable.zhongguo_bank_icon);
        holder.bankName.setText("中国银行");
        holder.bankType.setText("存储卡/信用卡");
        // When the card number is missing, the text "未绑定" is passed as the fallback.
        holder.bankNum.setText(XUtils.string().getNotNullValue(itemData.getBankCard(),"未绑定"));

        // The notice is hidden when a phone number is stored and shows "无手机号码" otherwise.
        // Visibility is set in both branches because rows are recycled.
        if (XUtils.string().isNotEmpty(itemData.getBankPhone())) {
            holder.bankPhoneNumTv.setVisibility(View.GONE);
        } else {
            holder.bankPhoneNumTv.setText("无手机号码");
            holder.bankPhoneNumTv.setVisibility(View.VISIBLE);
        }

        //item点击事件
        if (superListener != null) {
            // The position and item are captured at bind time and handed to the listener with an
            // empty tag string. Without a listener no click handler is attached.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    superListener.onClick(position, itemData, "");
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView bankIcon;

        TextView bankName;
        TextView bankType;
        TextView bankNum;
        TextView bankPhoneNumTv;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);

            bankIcon = itemView.findViewById(R.id.bankIcon);
            bankName = itemView.findViewById(R.id.bankName);
            bankType = itemView.findViewById(R.id.bankType);
            bankNum = itemView.findViewById(R.id.bankNum);
            bankPhoneNumTv = itemView.findViewById(R.id.bankPhoneNumTv);
        }
    }

}
