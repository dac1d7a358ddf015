/*
 * Shows a list of RtcUser entries in a RecyclerView, one row per user with name, department
 * subtitle and avatar. Callers fill it through setData, which replaces the rows, or updateData,
 * which appends; both refresh the whole list. onCreateViewHolder inflates the row layout and the
 * ViewHolder looks up its views once, then onBindViewHolder copies the user's fields into them for
 * each position. When a listener was set before binding, a tap on a row reports that row's
 * position and user to it.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnevan.hussars.three.glide.ImageViewGlide;

import com.welnevan.android.utils.XUtils;
import com.welnevan.android.utils.inters.OnSuperListener;
import com.pelvolin.comm.plugins.webRtc.entity.RtcUser;
import com.pelvolin.snapshot.R;

import java.util.ArrayList;
import java.util.List;

public class RtcUserListAdapter extends RecyclerView.Adapter<RtcUserListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; setData copies entries into it instead of keeping the caller's list,
     * so later changes to that list show only after the next setData or updateData.
     */
    private ArrayList<RtcUser> mData;
    /**
     * Optional; when null at bind time, rows get no click handler.
     */
    private OnSuperListener<RtcUser> superListener;

    public RtcUserListAdapter(Context ctx) {
        this.mContext = ctx;
        this.mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<RtcUser> superListener) {
        this.superListener = superListener;
    }

    /**
     * Replaces the contents: a null argument is treated as an empty list, so setData(null) clears
     * the rows and getItemCount returns 0.
     */
    public void setData(List<RtcUser> newData) {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData.clear();
        }
        if (newData == null) {
            newData = new ArrayList<>();
        }
        this.mData.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without clearing and without a null check, so newData must not be null; duplicates
     * are kept, e.g. calling it twice with the same two users gives four rows.
     */
    public void updateData(List<RtcUser> newData) {
        mData.addAll(newData);
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.webrtc_user_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final RtcUser onlineUser = mData.get(position);

        holder.userNameTv.setText(XUtils.string().getNotNullValue(onlineUser.getUserName()));
        holder.subTitleTv.setText(XUtils.string().getNotNullValue(onlineUser.getDeptName()));

        // 头像
        ImageViewGlide.show(mContext, onlineUser.getUserAvatar(), holder.userAvatar, com.welnevan.hussars.R.drawable.icon_rtc_user_avatar);

        //  点击事件
        if (this.superListener != null) {
            // A recycled holder keeps any listener from an earlier bind; the click reports the
            // position and user captured at this bind, with an empty string as the third argument.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    superListener.onClick(position, onlineUser, "");
                }
            });
        }
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private final TextView userNameTv;
        private final TextView subTitleTv;
        private ImageView userAvatar;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This id comes from a different R class than the other three, so the row layout must
            // contain a view with that id.
            rootView = itemView.findViewById(cn.welnevan.map.amap.R.id.rootView);
            userNameTv = itemView.findViewById(R.id.userNameTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
            userAvatar = itemView.findViewById(R.id.userAvatar);
        }
    }
}
