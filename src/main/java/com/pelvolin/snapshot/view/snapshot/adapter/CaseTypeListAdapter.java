/*
 * An adapter for a RecyclerView list. setData replaces the adapter's own copy of the names and
 * redraws every row. onCreateViewHolder inflates a row and the ViewHolder finds its text view
 * once. onBindViewHolder writes the name and attaches a click handler that reads the listener only
 * when tapped.
 */
package com.pelvolin.snapshot.view.snapshot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.snapshot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The case types, one name a row; a tap hands the name to the listener.
 */
public class CaseTypeListAdapter extends RecyclerView.Adapter<CaseTypeListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameTv;

        ViewHolder(View view) {
            super(view);
            typeNameTv = view.findViewById(R.id.typeNameTv);
        }
    }

    /**
     * Owned by the adapter and final. setData copies into it, so later changes to the caller's
     * list do not appear until setData is called again.
     */
    private final ArrayList<String> mData = new ArrayList<>();
    private OnSuperListener<String> superListener;

    public void setOnSuperListener(OnSuperListener<String> superListener) {
        this.superListener = superListener;
    }

    public void setData(List<String> mList) {
        this.mData.clear();
        // Clearing comes first, so a null argument leaves the list empty rather than unchanged.
        if (mList != null) {
            this.mData.addAll(mList);
        }
        // Redraws all rows without working out which ones changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.case_type_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String itemData = mData.get(position);
        holder.typeNameTv.setText(itemData);
        // The handler captures the position and name at bind time. It checks the listener only
        // when the row is tapped, so a listener set after binding still receives taps. The third
        // argument is always an empty string.
        holder.itemView.setOnClickListener(v -> {
            if (superListener != null) {
                superListener.onClick(position, itemData, "");
            }
        });
    }
}
