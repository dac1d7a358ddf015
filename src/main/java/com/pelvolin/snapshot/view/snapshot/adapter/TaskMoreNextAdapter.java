/*
 * Feeds a ListView-style widget with one text row per NextPathsModel, showing its path name. The
 * list is held by reference and swapped by toRefreshData. getView reuses recycled rows by keeping
 * a ViewHolder in each row's tag.
 */
package com.pelvolin.snapshot.view.snapshot.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvolin.snapshot.R;
import com.pelvolin.xlcg.entity.CaseDetailModel.CaseDetailSerdataModel.NextPathsModel;

import java.util.List;

public class TaskMoreNextAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater; // 动态布局映射
    private List<NextPathsModel> mNextPaths;

    public TaskMoreNextAdapter(Context context, List<NextPathsModel> nextPaths) {
        mContext = context;
        mNextPaths = nextPaths;
        mLayoutInflater = LayoutInflater.from(context);

        Log.i("--NextAd-", nextPaths.size() + "");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the widget shows nothing instead of failing.
        if (null != mNextPaths && mNextPaths.size() > 0) {
            return mNextPaths.size();
        } else {
            return 0;

        }
    }

    @Override
    public Object getItem(int position) {
        return mNextPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //返回视图类别的数量
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its text view cached in the tag. A recycled row reads that
        // cached holder back, which skips findViewById on every scroll.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.task_more_next_item, null);
            holder = new ViewHolder();//缓存
            holder.tipText = convertView.findViewById(R.id.next_item_text);
            convertView.setTag(holder);//convertView缓存
        } else {
            holder = (ViewHolder) convertView.getTag();//取出Holder
        }
        holder.tipText.setText(mNextPaths.get(position).getPathName());

        return convertView;
    }

    class ViewHolder {
        TextView tipText;
    }

    /**
     * Replaces the held list reference without copying it and asks the widget to redraw.
     */
    public void toRefreshData(List<NextPathsModel> nextPaths) {
        mNextPaths = nextPaths;
        notifyDataSetChanged();
    }

}
