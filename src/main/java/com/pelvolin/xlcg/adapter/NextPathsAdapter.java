/*
 * List adapter for a two-row form section: row 0 is a grid row and row 1 is an attachment row with
 * a nested NextPathsLitterAdapter grid. The path type passed to the constructor decides whether
 * the rows exist and whether the attachment row is visible. Grid items arrive through
 * toRefreshData and attachments through toRefreshAttData. Taps and delete presses in the
 * attachment grid go to the NextPhotoItemClick set by setPhotoItemClick, so that listener must be
 * set before the user can touch the grid. A nested adapter draws a chosen or default icon for each
 * GridLitterModel.
 */
package com.pelvolin.xlcg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.snapshot.R;
import com.pelvolin.xlcg.entity.GridModel;
import com.pelvolin.xlcg.entity.GridSubmitModel;
import com.pelvolin.xlcg.entity.PhrasesModel;
import com.pelvolin.xlcg.entity.ProcessPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class NextPathsAdapter extends BaseAdapter implements NextPathsLitterAdapter.DeleteBtnItemClick {

    /**
     * These constants equal row positions, because getItemViewType returns the position itself.
     */
    private static final int VIEW_TYPE_Grid = 0;
    private static final int VIEW_TYPE_Att = 1;
    private LayoutInflater mLayoutInflater;
    private List<PhrasesModel.NextPathModel> mDataArr = new ArrayList<>();
    private Context mContext;
    private List<GridModel.GridLitterModel> mGridArr;
    private List<ProcessPhotoModel.ProcessPhotoLitterModel> mAttArr;
    private int mType;
    public interface NextPhotoItemClick{
        void nextPathsToSelectGrid(String actType);
        void nextUploadPhotoOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel model);
        void nextUploadDeleteOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel model);
    }
    private NextPhotoItemClick mNextPathsToSelectGrid;
    private NextPhotoItemClick mPhotoItemClick;
    private GridSubmitModel mGridSubmitModel;

    public NextPathsAdapter(Context context, int pathType) {
        mContext = context;
        mType = pathType;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPhotoItemClick(NextPhotoItemClick itemClick) {
        mPhotoItemClick = itemClick;
    }
    public void setNextPathsToSelectGrid(NextPhotoItemClick toSelectGrid) {mNextPathsToSelectGrid = toSelectGrid;}

    public void setGridSubmitModel(GridSubmitModel model){mGridSubmitModel = model;}

    @Override
    public int getCount() {
        // Types 1, 3 and 4 give two rows and any other value gives none; for example, type 2
        // leaves the list empty.
        int count = 0;
        if (mType == 3 || mType == 4 || mType == 1){
            count = 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives the grid list and any other position gives the attachment list. Either
        // one may still be null before its refresh method is called.
        if (position == 0){
            return mGridArr;
        }else {
            return mAttArr;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // There are at most two rows, so the position doubles as the view type (0 grid, 1
        // attachment). This matches getViewTypeCount of 2, so a recycled view always comes back
        // for the same kind of row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NextPathsAdapter.ViewHolder viewHolder;
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_Grid) {
            if (convertView == null) {
                // The grid row is only inflated; it is not bound to mGridArr here.
                convertView = mLayoutInflater.inflate(R.layout.next_paths_select_grid_hide, null);
            }
        } else {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.upload_photo_cell, null);
                viewHolder = new NextPathsAdapter.ViewHolder();
                viewHolder.titleTextView = convertView.findViewById(R.id.report_cell_photo_title);
                viewHolder.photoGrid = convertView.findViewById(R.id.report_cell_photo_grid);
                viewHolder.noteTextView = convertView.findViewById(R.id.report_cell_noteText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NextPathsAdapter.ViewHolder) convertView.getTag();
            }
            // Only types 1 and 4 show the attachment row; for type 3 the row still counts but is
            // GONE.
            if (mType == 1||mType == 4){
                convertView.setVisibility(View.VISIBLE);
            }else {
                convertView.setVisibility(View.GONE);
            }
            viewHolder.noteTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setText("选择附件");
            // A new inner adapter is built with the current mAttArr on every bind, so after
            // toRefreshAttData the next layout shows the new list.
            NextPathsLitterAdapter adapter = new NextPathsLitterAdapter(mContext, mAttArr);
            viewHolder.photoGrid.setAdapter(adapter);
            // Delete presses in the inner grid come back to myItemDeleteOnClick below, which
            // passes them on to mPhotoItemClick.
            adapter.setItemClick(this);
            viewHolder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position belongs to the inner grid and hides the outer row position.
                    // The tapped model is passed on, including the trailing add cell.
                    mPhotoItemClick.nextUploadPhotoOnClick(view, mAttArr.get(position));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleTextView, noteTextView;
        GridView photoGrid;
    }

    class GridHolder {
        TextView titleTextView, noteTextView;
        GridView personGrid;
        EditText mEditText;
    }


    /**
     * One cell per GridLitterModel, with the icon chosen by getSelect(). A null list counts as
     * zero cells.
     */
    public static class NextPathsLitterGridAdapter extends BaseAdapter {
        private List<GridModel.GridLitterModel> mInfoModel;
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public NextPathsLitterGridAdapter(Context context, List<GridModel.GridLitterModel> infoModel) {
            mContext = context;
            mInfoModel = infoModel;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.notifyDataSetChanged();
        }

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
            final NextPathsLitterGridAdapter.ViewHolder viewHolder;
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.next_select_grid_item, null);
                viewHolder = new NextPathsLitterGridAdapter.ViewHolder();
                viewHolder.nextIcon = view.findViewById(R.id.next_grid_icon);
                viewHolder.nextText = view.findViewById(R.id.next_grid_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (NextPathsLitterGridAdapter.ViewHolder) view.getTag();
            }

            // The icon is set on every bind, in both branches, so a recycled cell never keeps the
            // previous item's state.
            if (mInfoModel.get(i).getSelect()){
                viewHolder.nextIcon.setImageResource(R.drawable.grid_choose_lab_icon);
            }else {
                viewHolder.nextIcon.setImageResource(R.drawable.grid_default_lab_icon);
            }

            return view;
        }

        class ViewHolder {
            ImageView nextIcon;
            TextView nextText ;
        }
    }

    @Override
    public void myItemDeleteOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel model) {
        mPhotoItemClick.nextUploadDeleteOnClick(view,model);
    }


    /**
     * Stores the list but redraws only for type 3; for other types it appears on the next redraw
     * caused by something else.
     */
    public void toRefreshData(List<GridModel.GridLitterModel> gridArr){
        mGridArr = gridArr;
        if (mType == 3){
            notifyDataSetChanged();
        }
    }

    /**
     * Always redraws, which rebuilds the attachment row's inner adapter with this list.
     */
    public void toRefreshAttData(List<ProcessPhotoModel.ProcessPhotoLitterModel> attArr){
        mAttArr = attArr;
        notifyDataSetChanged();

    }

}
