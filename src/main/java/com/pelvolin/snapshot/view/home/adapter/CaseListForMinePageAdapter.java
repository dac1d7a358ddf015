/*
 * Supplies "mine" page case rows to a RecyclerView, using the same
 * setData/updateData/notifyDataSetChanged flow and bind-time click wiring as the home case
 * adapter. Each bound row also gets a bonus badge and a state label, both derived from the
 * entity's fields. Every branch sets the badge and label visibility explicitly, because holders
 * are recycled and would otherwise keep what a previous item set. setOnSuperListener must be
 * called before rows are bound for their clicks to be reported.
 */
package com.pelvolin.snapshot.view.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.CaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CaseListForMinePageAdapter extends RecyclerView.Adapter<CaseListForMinePageAdapter.ViewHolder> {

    /**
     * Besides the common case fields, caches the badge container, its text and the state label so
     * binding can show or hide them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView imageView;
        TextView caseNumTv;
        TextView citycaseDescriptionTv;
        TextView addressTv;
        TextView reportTimeTv;
        TextView caseStateTv;
        TextView hasBonusTv;
        RelativeLayout hasBonusView;

        ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            imageView = view.findViewById(R.id.imageView);
            caseNumTv = view.findViewById(R.id.caseNumTv);
            citycaseDescriptionTv = view.findViewById(R.id.citycaseDescriptionTv);
            addressTv = view.findViewById(R.id.addressTv);
            reportTimeTv = view.findViewById(R.id.reportTimeTv);
            caseStateTv = view.findViewById(R.id.caseStateTv);
            hasBonusTv = view.findViewById(R.id.hasBonusTv);
            hasBonusView = view.findViewById(R.id.hasBonusView);
        }
    }

    private OnSuperListener<CaseEntity> superListener;
    private Context mContext;
    /**
     * Owned by the adapter; entries are copied in by setData and updateData.
     */
    private ArrayList<CaseEntity> mData;

    public CaseListForMinePageAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<CaseEntity> superListener) {
        this.superListener = superListener;
    }

    // 跟新数据 - 作用刷新列表
    public void setData(List<CaseEntity> mList) {
        // Clears the list in place; a null argument below is treated as an empty list.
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
    public void updateData(List<CaseEntity> mList) {
        // Appends without a null guard, so the argument must be a list.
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
        // This layout is also inflated by TaskListForMinePageAdapter, so ids looked up here must
        // exist in it.
        View mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.case_list_for_mine_item, viewGroup, false);
        return new ViewHolder(mRootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The position is always below getItemCount, so the lookup stays in range.
        final CaseEntity itemData = mData.get(position);

        holder.caseNumTv.setText(XUtils.string().getNotNullValue(itemData.getCaseNum()));
        holder.citycaseDescriptionTv.setText(XUtils.string().getNotNullValue(itemData.getCitycaseDescription()));
        holder.addressTv.setText(XUtils.string().getNotNullValue(itemData.getLocation()));

        holder.reportTimeTv.setText(XUtils.date().getDateStrByDate(itemData.getReportTime()));

        // The checks run in order, so getBonusGrantUnit equal to "是" wins even when the state is
        // "结案". That case shows "有奖" on the orange background. A "结案" item without that unit shows
        // "无奖" on the alternate background. Any other item hides the badge with INVISIBLE, so the
        // badge keeps its space and the row layout does not shift.
        if ("是".equals(itemData.getBonusGrantUnit())) {
            holder.hasBonusView.setVisibility(View.VISIBLE);
            holder.hasBonusView.setBackgroundResource(R.drawable.shape_orange_money);
            holder.hasBonusTv.setText("有奖");
        } else if ("结案".equals(itemData.getState())) {
            holder.hasBonusView.setVisibility(View.VISIBLE);
            holder.hasBonusTv.setText("无奖");
            holder.hasBonusView.setBackgroundResource(R.drawable.shape_orange_money_un);
        } else {
            holder.hasBonusView.setVisibility(View.INVISIBLE);
        }

        // override(200) asks Glide to decode the image at 200 by 200 pixels rather than at the
        // ImageView's measured size.
        Glide.with(mContext)
                .load(XUtils.string().getNotNullValue(itemData.getImage()))
                .placeholder(R.drawable.icon_default_image)
                .error(R.drawable.icon_default_image)
                .override(200)
                .into(holder.imageView);

        // Only the four listed states produce a label. A null or empty state, or any other value,
        // makes this false.
        boolean isShowCaseState = XUtils.string().isNotEmpty(itemData.getState()) && (
                "结案".equals(itemData.getState())
                        || "受理".equals(itemData.getState())
                        || "不受理".equals(itemData.getState())
                        || "注销".equals(itemData.getState())
        );
        if (isShowCaseState) {
            // 结案、不受理、注销、受理
            holder.caseStateTv.setText(XUtils.string().getNotNullValue(itemData.getState()));
            holder.caseStateTv.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the label's space entirely, unlike the badge's INVISIBLE above.
            holder.caseStateTv.setVisibility(View.GONE);
        }


        // The click handler captures the position and entity from bind time and passes an empty
        // string as the third argument.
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
