/*
 * Supplies home-page news rows to a RecyclerView. The owner registers a listener, then replaces or
 * appends rows through setData and updateData, and each call refreshes the whole list.
 * onBindViewHolder branches on getContentType. Type 0 shows a local item with full content text
 * and a drawable resource image. Type 1 shows a network item with its short description and a
 * cover loaded from a URL. Both branches report clicks with the same listener call, captured when
 * the row is bound.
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
import com.pelvolin.snapshot.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsListForHomePageAdapter extends RecyclerView.Adapter<NewsListForHomePageAdapter.ViewHolder> {

    /**
     * Holds the title, body text, image and clickable root of one home_news_list_item row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView imageView;
        TextView titleTv;
        TextView contentTv;

        ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            imageView = view.findViewById(R.id.imageView);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
        }
    }

    private OnSuperListener<NewsEntity> superListener;
    private Context mContext;
    /**
     * Owned by the adapter; setData empties it and refills it, and updateData appends to it.
     */
    private ArrayList<NewsEntity> mData;

    public NewsListForHomePageAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnSuperListener(OnSuperListener<NewsEntity> superListener) {
        this.superListener = superListener;
    }

    // 跟新数据 - 作用刷新列表
    public void setData(List<NewsEntity> mList) {
        // Reuses the existing list when present; a null argument below becomes an empty list, so
        // the call clears every row.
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
    public void updateData(List<NewsEntity> mList) {
        // Adds the new items after the current rows with no null substitution, so the argument
        // must be a list.
        this.mData.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Rows are inflated with attachToRoot false so RecyclerView can add them itself.
        View mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_news_list_item, viewGroup, false);
        return new ViewHolder(mRootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The position comes from RecyclerView and is below getItemCount, so it indexes mData
        // safely.
        final NewsEntity itemData = mData.get(position);

        // 0: 本地内容，图片为资源；1: 网络内容，图片为封面地址
        if (itemData.getContentType() == 0) {

            // Local items show their full getContent text, while network items below show
            // getShortDesc instead.
            holder.titleTv.setText(XUtils.string().getNotNullValue(itemData.getTitle()));
            holder.contentTv.setText(XUtils.string().getNotNullValue(itemData.getContent()));

            // getImg() is used as a drawable resource ID, so local items must carry a valid
            // resource.
            // Through Glide, so a recycled row's pending cover request gives way to it.
            Glide.with(mContext).load(itemData.getImg()).into(holder.imageView);

            // The click handler is attached only when a listener is registered. It reports the
            // bind-time position and entity with an empty string.
            if (superListener != null) {
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        superListener.onClick(position, itemData, "");
                    }
                });
            }
        } else if (itemData.getContentType() == 1) {
            // Network items take their text from getTitle and getShortDesc.
            holder.titleTv.setText(XUtils.string().getNotNullValue(itemData.getTitle()));
            holder.contentTv.setText(XUtils.string().getNotNullValue(itemData.getShortDesc()));

            // The cover URL loads with the default drawable as both placeholder and error image,
            // so a missing or failing cover still fills the row.
            Glide.with(mContext)
                    .load(XUtils.string().getNotNullValue(itemData.getCoverUrl()))
                    .placeholder(R.drawable.icon_default_image)
                    .error(R.drawable.icon_default_image)
                    .into(holder.imageView);

            // The same click wiring as for local items; position and entity are fixed at bind
            // time.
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
}
