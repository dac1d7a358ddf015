/*
 * Grid adapter for attachment thumbnails, one cell per ProcessPhotoLitterModel. A cell flagged as
 * the last one shows an add-picture icon with no delete button or start overlay. Other cells load
 * their path with Glide, show a delete button, and show the start overlay unless their type is
 * "image". Delete presses go to the DeleteBtnItemClick set through setItemClick; NextPathsAdapter
 * registers itself there.
 */
package com.pelvolin.xlcg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvolin.snapshot.R;
import com.pelvolin.xlcg.entity.ProcessPhotoModel;

import java.util.List;

public class NextPathsLitterAdapter extends BaseAdapter {

    /**
     * Holds the caller's list object; null means zero cells.
     */
    private List<ProcessPhotoModel.ProcessPhotoLitterModel> mInfoModel;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public interface DeleteBtnItemClick{
        void myItemDeleteOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel model);
    }
    /**
     * Must be set before any delete button can be pressed, because onClick calls it without a null
     * check.
     */
    private DeleteBtnItemClick mItemClick;

    public NextPathsLitterAdapter(Context context, List<ProcessPhotoModel.ProcessPhotoLitterModel> infoModel) {
        mContext = context;
        mInfoModel = infoModel;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifyDataSetChanged();
    }

    public void setItemClick(DeleteBtnItemClick itemClick){mItemClick = itemClick;}

    @Override
    public int getCount() {
        if (mInfoModel == null)
            return 0;
        return mInfoModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Log.i("i" + i, "i");
        final ViewHolder viewHolder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.upload_grid_pic_item, null);
            viewHolder = new ViewHolder();
            viewHolder.picIcon = view.findViewById(R.id.report_grid_pic);
            viewHolder.startBtn = view.findViewById(R.id.report_grid_start);
            viewHolder.deleteBtn = view.findViewById(R.id.report_grid_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null element hides its cell instead of drawing it, but still takes up that position.
        if (mInfoModel == null || mInfoModel.get(i) == null){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);

            // getIsLastOne is a Boolean object: null counts as not last, and only true shows the
            // add icon.
            if (mInfoModel.get(i).getIsLastOne() != null && mInfoModel.get(i).getIsLastOne()){
                // A photo still loading into this recycled cell must not replace the add icon.
                Glide.with(viewHolder.picIcon.getContext()).clear(viewHolder.picIcon);
                viewHolder.picIcon.setImageResource(R.drawable.addpic_placeholder_icon);
                viewHolder.deleteBtn.setVisibility(View.GONE);
                viewHolder.startBtn.setVisibility(View.INVISIBLE);
            }else {
                // Loads the attachment path and shows the default image until the load finishes.
                Glide.with(viewHolder.picIcon.getContext())
                        .load(mInfoModel.get(i).getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_image))
                        .into(viewHolder.picIcon);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                // Items that are not the add cell need a non-null type. Any value other than
                // "image" shows the start overlay.
                if (mInfoModel.get(i).getType().equals("image")){
                    viewHolder.startBtn.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.startBtn.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on every bind, so a recycled cell reports its current
                // position. The add cell gets no new listener, but its delete button is hidden.
                viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the list at press time, so if the list changed after binding, the
                        // item now at position i is reported.
                        mItemClick.myItemDeleteOnClick(v,mInfoModel.get(i));
                    }
                });
            }
        }

        return view;
    }

    class ViewHolder {
        ImageView picIcon;
        ImageView startBtn, deleteBtn;
    }

}
