/*
 * Plain list adapter that shows a title and content for each MeModel. toRefreshData swaps in the
 * caller's list object and redraws. A type of 5, set through setType, stops the content text from
 * being written.
 */
package com.pelvolin.xlcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvolin.snapshot.R;
import com.pelvolin.xlcg.entity.MeModel;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getCount is 0 until the first refresh.
     */
    private List<MeModel> mMeModelArr = new ArrayList<>();
    private int mType;

    public SettingAdapter(Context context){
        mContext = context;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMeModelArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mMeModelArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeViewHolder holder;
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.activity_version_cell,null);
            holder = new MeViewHolder();
            holder.titleView = convertView.findViewById(R.id.version_titleTextView);
            holder.contentView = convertView.findViewById(R.id.version_contentTextView);
            convertView.setTag(holder);
        }else {
            holder = (MeViewHolder)convertView.getTag();
        }
        holder.titleView.setText(mMeModelArr.get(position).getTitle());
        // For type 5 the content view keeps whatever text the layout or an earlier bind left in
        // it.
        if (mType != 5){
            holder.contentView.setText(mMeModelArr.get(position).getContent());
        }
        return convertView;
    }
    public void toRefreshData(List<MeModel> data){
        // Keeps the caller's list object, not a copy. In SelectTypeActivity this is mModelArr, so
        // rows appended there show after the next notify.
        mMeModelArr = data;
        this.notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw, so it should be called before rows are drawn or before
     * toRefreshData.
     */
    public void setType(int type){mType = type;}

    class MeViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
