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

/**
 * Title/content rows over a MeModel list. For type 5 only the title is filled.
 */
public class SettingAdapter extends BaseAdapter {

    private Context mContent;
    private LayoutInflater mLayoutFlater;
    private List<MeModel> mMeModel = new ArrayList<>();
    private int mType;

    public SettingAdapter(Context context){
        mContent = context;
        mLayoutFlater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMeModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mMeModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeViewHolder holder;
        if (convertView == null){
            convertView = mLayoutFlater.inflate(R.layout.activity_version_cell,null);
            holder = new MeViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.version_titleTextView);
            holder.contentView = (TextView)convertView.findViewById(R.id.version_contentTextView);
            convertView.setTag(holder);
        }else {
            holder = (MeViewHolder)convertView.getTag();
        }
        holder.titleView.setText(mMeModel.get(position).getTitle());
        // Type 5 rows hold a department name and id, so the content text is left as inflated.
        if (mType != 5){
            holder.contentView.setText(mMeModel.get(position).getContent());
        }
        return convertView;
    }
    public void toRefreshData(List<MeModel> data){
        // Keeps the given list itself, not a copy, so the caller's later changes to it show after
        // the next notify.
        mMeModel = data;
        this.notifyDataSetChanged();
    }

    /**
     * Affects rows bound after this call. SelectTypeActivity sets it before toRefreshData, whose
     * notify applies it.
     */
    public void setType(int type){mType = type;}

    class MeViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
