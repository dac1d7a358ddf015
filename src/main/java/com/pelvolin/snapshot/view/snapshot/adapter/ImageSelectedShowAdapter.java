/*
 * Shows picked media as a grid of thumbnails, followed by one add cell while fewer than the
 * maximum are selected. getItemCount and getItemViewType work together: the count adds one slot
 * past the list while the size is below the cap, and only the position equal to the list size is
 * typed TYPE_ADD. Common cells load a thumbnail and forward delete taps, and both kinds of cell
 * forward item taps to the registered OnItemClickListener. setData replaces the list contents, and
 * getHasVideoList pulls out the video entries.
 */
package com.pelvolin.snapshot.view.snapshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnevan.android.utils.XUtils;
import com.welnevan.image.selector.bean.MediaBean;
import com.pelvolin.snapshot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectedShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int TYPE_ADD = 0;
    private static int TYPE_COMMON = 1;

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<MediaBean> imgSelectList;
    /**
     * Selection cap from the constructor; it decides whether the trailing add cell exists.
     */
    private int mMaxAlbum;

    private OnItemClickListener mOnItemClickListener;//点击事件
    private OnItemDelClickListener itemDelClick;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDelClickListener {
        void onItemDelClick(int position);
    }

    public ImageSelectedShowAdapter(Context context, int max) {
        this.context = context;
        mMaxAlbum = max;
        mLayoutInflater = LayoutInflater.from(context);
        //图片集合初始化
        imgSelectList = new ArrayList<>();
    }

    //判断当前需要渲染的布局
    @Override
    public int getItemViewType(int position) {
        // With 3 selected and a cap of 9, positions 0 to 2 are common and position 3 is the add
        // cell. At 9 of 9 no position equals the size, so no add cell is produced.
        return position == imgSelectList.size() ? TYPE_ADD : TYPE_COMMON;
    }

    @Override
    public int getItemCount() {
        // Reserves one extra slot for the add cell only below the cap: 3 of 9 gives 4 rows, 9 of 9
        // gives 9.
        if (imgSelectList.size() < mMaxAlbum) {
            return imgSelectList.size() + 1;
        } else {
            return imgSelectList.size();
        }
    }

    //根据当前需要渲染的layout创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.image_selected_view_add, parent, false));
        } else {
            return new ItemViewHolderCommon(mLayoutInflater.inflate(R.layout.image_selected_view_common, parent, false));
        }
    }

    //对RecyclerView的View进行赋值
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        View allView = null;

        if (holder instanceof ItemViewHolderAdd) {

            ItemViewHolderAdd itemAdd = (ItemViewHolderAdd) holder;
            // Hides the add cell if its position reaches the cap. Otherwise the cell is made
            // visible and becomes the target for the item click listener.
            if (position >= mMaxAlbum) {
                itemAdd.itemView.setVisibility(View.GONE);
            } else {
                itemAdd.itemView.setVisibility(View.VISIBLE);
                allView = itemAdd.itemView;
            }

        } else if (holder instanceof ItemViewHolderCommon) {
            // Entries typed TYPE_VIDEO show a fixed video icon instead of a thumbnail.
            if ("TYPE_VIDEO".equals(imgSelectList.get(position).getType())) {
                Glide.with(context).load(R.drawable.icon_video_black).into(((ItemViewHolderCommon) holder).ivCommon);

            } else {
                String url = imgSelectList.get(position).getUrl();
                String filePath = imgSelectList.get(position).getFilePath();

                // A non-empty local file path takes priority over the URL. In either case a
                // default image shows while Glide loads.
                if (XUtils.string().isNotEmpty(filePath)) {
                    Glide.with(context)
                            .load(new File(filePath))
                            .placeholder(R.drawable.icon_default_image)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                } else if (XUtils.string().isNotEmpty(url)) {
                    Glide.with(context).load(url).placeholder(R.drawable.icon_default_image).into(((ItemViewHolderCommon) holder).ivCommon);
                } else {
                    Glide.with(context)
                            .load(new File(filePath))
                            .placeholder(R.drawable.icon_default_image)
                            .into(((ItemViewHolderCommon) holder).ivCommon);
                }
            }

            ItemViewHolderCommon itemCommon = (ItemViewHolderCommon) holder;
            allView = itemCommon.itemView;

            ((ItemViewHolderCommon) holder).delImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDelClick != null) {
                        itemDelClick.onItemDelClick(holder.getLayoutPosition());
                    }
                }
            });
        }

        // Item click handlers are attached only if a listener was set before this bind. A listener
        // set later takes effect only on rows bound after that.
        if (mOnItemClickListener != null && allView != null) {
            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {
        public ItemViewHolderAdd(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder {

        private ImageView ivCommon;
        private ImageView delImgBtn;

        public ItemViewHolderCommon(View itemView) {
            super(itemView);
            ivCommon = itemView.findViewById(R.id.iv_album_selected);
            delImgBtn = itemView.findViewById(R.id.delImgBtn);
        }
    }

    /**
     * 设置数据集
     */
    public void setData(ArrayList<MediaBean> mediaList) {
        // A null argument leaves the grid with no media, showing only the add cell when the cap is
        // above zero.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        if (imgSelectList != null) {
            imgSelectList.clear();
        }
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the grid until setData is called again.
        imgSelectList.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the TYPE_VIDEO entries, in list order; the adapter's own
     * list is left unchanged.
     */
    public ArrayList<MediaBean> getHasVideoList() {
        ArrayList<MediaBean> hasVideoList = new ArrayList<>();
        for (MediaBean mediaBean : imgSelectList) {
            if ("TYPE_VIDEO".equals(mediaBean.getType())) {
                hasVideoList.add(mediaBean);
            }
        }
        return hasVideoList;
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setItemDelClick(OnItemDelClickListener listener) {
        this.itemDelClick = listener;
    }
}
