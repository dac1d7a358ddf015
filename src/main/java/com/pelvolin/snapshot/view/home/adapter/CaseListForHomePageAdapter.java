/*
 * Supplies home-page case rows to a RecyclerView. The owner builds the adapter with a Context, may
 * register an OnSuperListener, then calls setData to replace the rows or updateData to append
 * them; both trigger a full notifyDataSetChanged. RecyclerView then reads getItemCount, inflates
 * home_case_list_item rows in onCreateViewHolder and fills each row in onBindViewHolder from the
 * entity at that position. The click handler is attached only while a row is bound, so a listener
 * registered after binding reaches only rows bound afterwards.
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
import com.pelvolin.snapshot.model.CaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CaseListForHomePageAdapter extends RecyclerView.Adapter<CaseListForHomePageAdapter.ViewHolder> {

    /**
     * Looks up each child view by id once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView lawcaseBasicSourceTv;
        LinearLayout rootView;
        ImageView imageView;
        TextView caseNumTv;
        TextView citycaseDescriptionTv;
        TextView addressTv;
        TextView reportTimeTv;

        ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            imageView = view.findViewById(R.id.imageView);
            caseNumTv = view.findViewById(R.id.caseNumTv);
            citycaseDescriptionTv = view.findViewById(R.id.citycaseDescriptionTv);
            addressTv = view.findViewById(R.id.addressTv);
            reportTimeTv = view.findViewById(R.id.reportTimeTv);
        }
    }

    /**
     * When this is null, binding attaches no click handler to the row.
     */
    private OnSuperListener<CaseEntity> superListener;
    private Context mContext;
    /**
     * The adapter owns this list. setData and updateData copy entries into it, so later changes to
     * the caller's list are not shown until the next call.
     */
    private ArrayList<CaseEntity> mData;

    public CaseListForHomePageAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<CaseEntity> superListener) {
        this.superListener = superListener;
    }

    // 跟新数据 - 作用刷新列表
    public void setData(List<CaseEntity> mList) {
        // Clearing keeps the same list object instead of allocating a new one on each refresh.
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData.clear();
        }
        // A null argument counts as empty, so setData(null) clears every row and still refreshes.
        if (mList == null) {
            mList = new ArrayList<>();
        }

        this.mData.addAll(mList);
        notifyDataSetChanged();
    }

    // 追加数据并刷新列表
    public void updateData(List<CaseEntity> mList) {
        // Appends after the existing rows. Unlike setData it does not replace a null argument, so
        // callers must pass a list.
        this.mData.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check matches the guard in setData and reports zero rows rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params while
        // RecyclerView attaches the row itself.
        View mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_case_list_item, viewGroup, false);
        return new ViewHolder(mRootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // RecyclerView binds only positions below getItemCount, so the index stays within mData.
        final CaseEntity itemData = mData.get(position);

        holder.caseNumTv.setText(XUtils.string().getNotNullValue(itemData.getCaseNum()));
        holder.citycaseDescriptionTv.setText(XUtils.string().getNotNullValue(itemData.getCitycaseDescription()));
        holder.addressTv.setText(XUtils.string().getNotNullValue(itemData.getLocation()));
        holder.reportTimeTv.setText(XUtils.date().getDateStrByDate(itemData.getReportTime()));

        // Placeholder and error use the same default drawable, so a row shows it both while the
        // image loads and when the load fails.
        Glide.with(mContext)
                .load(XUtils.string().getNotNullValue(itemData.getImage()))
                .placeholder(R.drawable.icon_default_image)
                .error(R.drawable.icon_default_image)
                .into(holder.imageView);

        // position and itemData are captured when the row is bound, so a click reports the row's
        // index and entity from its last bind.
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
