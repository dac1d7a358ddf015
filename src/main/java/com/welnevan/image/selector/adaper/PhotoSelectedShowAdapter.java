/*
 * Shows the chosen media as a RecyclerView grid of thumbnails followed by one extra add tile,
 * which is hidden once the list reaches the limit passed in. getItemCount and getItemViewType
 * together place the add tile at index mediaList.size(), and onBindViewHolder picks each
 * thumbnail's source from the bean's local flag and type. Taps on any visible tile, the add tile
 * included, go to OnItemClickListener, while the delete button on each thumbnail goes to
 * OnItemDelClickListener; both report the holder's layout position at click time. setData swaps in
 * a new list and rebinds everything.
 */
package com.welnevan.image.selector.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnevan.image.selector.R;
import com.welnevan.image.selector.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectedShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the same list show up after
     * the next notify call; setData may also clear it.
     */
    private List<MediaBean> mediaList;
    private Context context;

    /**
     * View type for the trailing add tile; getItemViewType returns TYPE_COMMON (1) for every other
     * position.
     */
    private static int TYPE_ADD = 0;
    private static int TYPE_COMMON = TYPE_ADD + 1;

    /**
     * Upper bound on entries; the add tile is hidden once its position reaches this value.
     */
    private int mMaxAlbum;

    public PhotoSelectedShowAdapter(Context context, List<MediaBean> mediaList, int mMaxAlbum) {
        this.context = context;
        this.mMaxAlbum = mMaxAlbum;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mediaList = mediaList;
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemDelClickListener itemDelClick;
    private LayoutInflater mLayoutInflater;

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * position equals mediaList.size() when the add tile was tapped; otherwise it indexes
         * mediaList.
         */
        void onItemClick(View itemView, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.image_selected_view_add, parent, false));
        }
        return new ItemViewHolderCommon(mLayoutInflater.inflate(R.layout.image_selected_view_common, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Stays null for a hidden add tile, so no tap listener is attached to it.
        View clickView = null;
        if (holder instanceof ItemViewHolderAdd) {

            ItemViewHolderAdd addHolder = (ItemViewHolderAdd) holder;
            // The add tile always sits at index mediaList.size(). With a limit of 9 and 9 items
            // it sits at 9, so it is gone.
            if (position >= mMaxAlbum) {
                addHolder.itemView.setVisibility(View.GONE);
            } else {
                addHolder.itemView.setVisibility(View.VISIBLE);
                clickView = addHolder.itemView;
            }

        } else if (holder instanceof ItemViewHolderCommon) {
            // Model
            MediaBean mediaBean = mediaList.get(position);

            // Local beans load from the device (the cover resource or the file path), others from
            // their cover URL or URL; audio and video show a cover rather than the media itself.
            if (mediaBean.isLocalIs()) {
                // 针对视频的封面设置
                if ("TYPE_VIDEO".equals(mediaBean.getType()) || "TYPE_AUDIO".equals(mediaBean.getType())) {
                    Glide.with(context)
                            .load(mediaBean.getResCover())
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                } else {
                    Glide.with(context)
                            .load(new File(mediaBean.getFilePath()))
                            .placeholder(R.mipmap.default_error)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                }

            } else {
                // 针对视频的封面设置
                if ("TYPE_VIDEO".equals(mediaBean.getType()) || "TYPE_AUDIO".equals(mediaBean.getType())) {
                    Glide.with(context)
                            .load(mediaBean.getUrlCover())
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                } else {
                    Glide.with(context)
                            .load(mediaBean.getUrl())
                            .placeholder(R.mipmap.default_error)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                }
            }

            clickView = ((ItemViewHolderCommon) holder).itemView;
            ((ItemViewHolderCommon) holder).delImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDelClick != null) {
                        // Read at click time rather than taken from the bound position, so
                        // removals made since binding don't shift the index passed on.
                        int position = holder.getLayoutPosition();
                        itemDelClick.onItemDelClick(position);
                    }
                }
            });
        }

        // Unlike the delete listener, which is checked at click time, this one must be set before
        // binding; a listener set later reaches only holders bound after it.
        if (mOnItemClickListener != null && clickView != null) {
            // item加载完成后监听点击事件
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are thumbnails and position 3 is the add tile.
        if (position == mediaList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the add tile; an empty list still shows the add tile alone
        // when mMaxAlbum is above 0.
        return mediaList.size() + 1;
    }

    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {
        public ItemViewHolderAdd(View view) {
            super(view);
        }
    }

    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder {
        private ImageView ivCommon;
        private ImageView delImgBtn;

        public ItemViewHolderCommon(View view) {
            super(view);
            ivCommon = view.findViewById(R.id.iv_album_selected);
            delImgBtn = view.findViewById(R.id.delImgBtn);
        }
    }

    public interface OnItemDelClickListener {
        void onItemDelClick(int pos);
    }

    /**
     * 数据刷新
     */
    public void setData(List<MediaBean> newList) {
        // A null argument becomes an empty list, leaving only the add tile.
        if (newList == null) {
            newList = new ArrayList<>();
        }
        if (mediaList != null && mediaList != newList) {
            // The previous list is emptied before being replaced, so any caller still holding it
            // sees it cleared; the same list handed back again keeps its items.
            mediaList.clear();
        }
        mediaList = newList;
        // Rebinds every row, so the add tile's visibility is checked again against mMaxAlbum.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setItemDelClick(OnItemDelClickListener itemDelClick) {
        this.itemDelClick = itemDelClick;
    }

}
