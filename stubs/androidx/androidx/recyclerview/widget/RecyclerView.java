/*
 * Stand-in for androidx.recyclerview (RecyclerView), written for this project.
 * Does: shows an Adapter's rows through the framework ListView / GridView its layout manager makes;
 * a row is a cell around a ViewHolder's itemView, reused through convertView; notify* rebinds the
 * shown rows; decoration offsets pad the cells (decorations do not draw); the list's scroll state
 * and distance go to onScrollStateChanged / onScrolled; without a height limit (in a ScrollView)
 * all rows show.
 * Does not: item animations, horizontal or reversed lists, span sizes.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's rows through the framework list its layout manager makes, each itemView
 * wrapped in a Cell, so an itemView's parent is that Cell, not the RecyclerView as in androidx,
 * and decoration offsets become cell padding instead of insets laid out around the child.
 */
public class RecyclerView extends FrameLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    AbsListView mItems;
    private final Rows mRows = new Rows();
    private final State mState = new State();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private int mScrollOffset;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mRows.notifyDataSetChanged();
        }
    };

    private final AbsListView.OnScrollListener mListScroll = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // AbsListView's IDLE / TOUCH_SCROLL / FLING have RecyclerView's values.
            RecyclerView.this.onScrollStateChanged(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            View top = view.getChildAt(0);
            int span = view instanceof GridView ? Math.max(1, ((GridView) view).getNumColumns()) : 1;
            // Rows above the first shown one are taken to be as tall as it.
            int offset = top == null ? 0 : first / span * top.getHeight() - top.getTop() + view.getPaddingTop();
            int dy = offset - mScrollOffset;
            mScrollOffset = offset;
            RecyclerView.this.onScrolled(0, dy);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        // Setting the list's adapter again drops the cells holding the old adapter's holders.
        if (mItems != null) mItems.setAdapter(mRows);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        if (mItems != null) removeView(mItems);
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        mItems = null;
        if (layout == null) return;
        // A layout manager already set on another RecyclerView is taken over here without a check;
        // androidx throws IllegalArgumentException.
        layout.mRecyclerView = this;
        mItems = layout.createItemsView(getContext());
        mItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mItems.setOnScrollListener(mListScroll);
        mScrollOffset = 0;
        mItems.setAdapter(mRows);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * Ignored here, unlike androidx, which keeps the value for hasFixedSize and its layout passes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        mRows.notifyDataSetChanged();
    }

    public void onScrollStateChanged(int state) {
    }

    /** Called after the rows moved by dy pixels, and with 0 after a layout. */
    public void onScrolled(int dx, int dy) {
    }

    /** Pixels scrolled from the top, rows above the first shown one taken as tall as it. */
    @Override
    public int computeVerticalScrollOffset() {
        return mScrollOffset;
    }

    public void scrollToPosition(int position) {
        if (mItems != null) mItems.setSelection(position);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mItems != null && mItems.canScrollVertically(direction);
    }

    /** The position of an itemView (or of its cell). */
    public int getChildAdapterPosition(View child) {
        // A view that is neither a cell nor inside one gives NO_POSITION here; androidx throws
        // IllegalArgumentException for a view that is not a direct child.
        View cell = child instanceof Cell ? child : (View) child.getParent();
        return cell instanceof Cell ? ((Cell) cell).holder.mPosition : NO_POSITION;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** One shown row: a frame around the holder's itemView, padded by the decorations' offsets. */
    private static final class Cell extends FrameLayout {
        final ViewHolder holder;

        Cell(Context context, ViewHolder holder) {
            super(context);
            this.holder = holder;
            // An itemView that already has a parent is moved into the cell here, while androidx
            // throws IllegalStateException when onCreateViewHolder returns an attached view.
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
        }
    }

    private final class Rows extends BaseAdapter {
        private final Rect mOffsets = new Rect();

        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = mAdapter.getItemViewType(position);
            Cell cell = convertView instanceof Cell ? (Cell) convertView : null;
            if (cell == null || cell.holder.mItemViewType != type || cell.holder.itemView.getParent() != cell) {
                ViewHolder holder = mAdapter.onCreateViewHolder(RecyclerView.this, type);
                holder.mItemViewType = type;
                cell = new Cell(getContext(), holder);
            }
            cell.holder.mPosition = position;
            mAdapter.onBindViewHolder(cell.holder, position);
            Rect sum = new Rect();
            for (ItemDecoration d : mDecorations) {
                mOffsets.setEmpty();
                d.getItemOffsets(mOffsets, cell.holder.itemView, RecyclerView.this, mState);
                sum.set(sum.left + mOffsets.left, sum.top + mOffsets.top, sum.right + mOffsets.right, sum.bottom + mOffsets.bottom);
            }
            cell.setPadding(sum.left, sum.top, sum.right, sum.bottom);
            return cell;
        }
    }

    public class State {
        public int getItemCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * getLayoutPosition, getAdapterPosition and getBindingAdapterPosition all give the
         * position last bound here; androidx can give NO_POSITION from the latter two while an
         * adapter update is pending or the holder was removed.
         */
        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }
    }

    /** Told of adapter changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ItemDecoration {
        /** Not called here: decorations do not draw. */
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        /** The space around a row, applied as padding of its cell. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }
    }

    /** Places the rows: each layout manager makes the framework list that shows them. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        abstract AbsListView createItemsView(Context context);

        AbsListView items() {
            return mRecyclerView == null ? null : mRecyclerView.mItems;
        }

        public int getItemCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.mState.getItemCount();
        }

        public int getChildCount() {
            return items() == null ? 0 : items().getChildCount();
        }

        /** The itemView of the index-th row laid out now. */
        public View getChildAt(int index) {
            View cell = items() == null ? null : items().getChildAt(index);
            return cell instanceof Cell ? ((Cell) cell).holder.itemView : null;
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        /** The framework list scrolls until the target row shows. */
        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (items() != null) items().smoothScrollToPosition(smoothScroller.getTargetPosition());
        }

        int findVisible(boolean first) {
            if (items() == null || items().getChildCount() == 0) return NO_POSITION;
            return first ? items().getFirstVisiblePosition() : items().getLastVisiblePosition();
        }
    }
}
