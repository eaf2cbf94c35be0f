// Stand-in for the Android support-library class android.support.v7.widget.RecyclerView,
// written for this project, with only the members the project's code calls.
//
// How this stand-in works: once both an adapter and a layout manager are set, it holds one child
// view per adapter item, created with onCreateViewHolder(this, 0) and bound with
// onBindViewHolder, and stacks them top to bottom like a vertical LinearLayout (no recycling).
// notifyDataSetChanged rebuilds every row; notifyItemRemoved and notifyItemMoved remove or move
// the existing row views (without rebinding them) and renumber the holders.
// Scrolling: a finger stroke that moves more than the touch slop, and further vertically than
// sideways, while no OnItemTouchListener has taken the gesture, moves the rows with the finger,
// as far as the rows reach and no further. The rows' own top and bottom move, as in the real
// class, so child coordinates and touch coordinates stay alike.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup
{
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    /** holders.get(i) is the holder of getChildAt(i), which shows adapter item i. */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    /** Height of all rows with padding and margins, as last measured. */
    private int contentHeight;
    /** How far the rows are scrolled up, from 0 to contentHeight less this view's height. */
    private int scrollOffset;
    /** True while the current gesture scrolls the rows. */
    private boolean scrolling;
    /** True once an OnItemTouchListener has taken the current gesture. */
    private boolean listenerTookGesture;
    private float downX;
    /** The finger's last y while scrolling, where it went down before. */
    private float lastY;

    public RecyclerView(Context context)
    {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Rows are only shown while a layout manager is set. */
    public void setLayoutManager(LayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
        rebuildRows();
    }

    /** Replaces the adapter (null removes all rows) and builds one row per item. */
    public void setAdapter(Adapter<?> adapter)
    {
        if (this.adapter != null)
        {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null)
        {
            adapter.recyclerViews.add(this);
        }
        rebuildRows();
    }

    public Adapter<?> getAdapter()
    {
        return adapter;
    }

    /** The holder of a row view of this RecyclerView. */
    public ViewHolder getChildViewHolder(View child)
    {
        for (ViewHolder holder : holders)
        {
            if (holder.itemView == child)
            {
                return holder;
            }
        }
        throw new IllegalArgumentException("view is not a row of this RecyclerView: " + child);
    }

    /**
     * The row view whose bounds (moved by its translation) contain the point, in this view's
     * coordinates, or null.
     */
    public View findChildViewUnder(float x, float y)
    {
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight())
            {
                return child;
            }
        }
        return null;
    }

    /**
     * Hook through which a listener (ItemTouchHelper) watches the touches on this view:
     * onInterceptTouchEvent is offered every event that reaches this view's
     * onInterceptTouchEvent, and returning true takes the gesture away from the rows;
     * onTouchEvent gets every event that reaches this view's own onTouchEvent.
     */
    public interface OnItemTouchListener
    {
        /**
         * Unlike the real interface, this one has no onRequestDisallowInterceptTouchEvent.
         */
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener)
    {
        itemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener)
    {
        itemTouchListeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        startGesture(event);
        boolean intercept = false;
        // Every listener is asked, even after one returns true. The real class stops at the first
        // that does, and then sends the gesture's later events only to it.
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners))
        {
            if (listener.onInterceptTouchEvent(this, event))
            {
                intercept = true;
            }
        }
        listenerTookGesture |= intercept;
        return intercept || startsScrolling(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        startGesture(event);
        if (scrolling || startsScrolling(event))
        {
            // Lifting the finger leaves the rows where they are. Unlike the real class, there is
            // no fling.
            scrollRowsBy(Math.round(lastY - event.getY()));
            lastY = event.getY();
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners))
        {
            listener.onTouchEvent(this, event);
        }
        // Keep receiving the gesture even when no row took the ACTION_DOWN.
        return true;
    }

    private void startGesture(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            scrolling = false;
            listenerTookGesture = false;
            downX = event.getX();
            lastY = event.getY();
        }
    }

    /** True if this move makes the gesture a scroll; lastY stays where the finger went down. */
    private boolean startsScrolling(MotionEvent event)
    {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - lastY);
        if (!scrolling && !listenerTookGesture && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > dx)
        {
            scrolling = true;
        }
        return scrolling;
    }

    /** Moves the rows up by dy (down if negative), within the rows' reach. */
    private void scrollRowsBy(int dy)
    {
        scrollOffset += dy;
        placeRows();
        invalidate();
    }

    // ---- rows ----

    private void rebuildRows()
    {
        for (ViewHolder holder : holders)
        {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layoutManager == null)
        {
            return;
        }
        int count = adapter.getItemCount();
        // Every item gets a row, on screen or not. The real class creates views only for the rows
        // in view.
        for (int i = 0; i < count; i++)
        {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            if (holder == null)
            {
                throw new IllegalStateException("onCreateViewHolder returned null");
            }
            holder.position = i;
            bind(adapter, holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private static <VH extends ViewHolder> void bind(Adapter<VH> adapter, ViewHolder holder, int position)
    {
        // The holder came from this adapter's onCreateViewHolder, so it is a VH.
        adapter.onBindViewHolder((VH) holder, position);
    }

    private void itemRemoved(int position)
    {
        // A mismatch with the adapter rebuilds every row, and rows change at once with no item
        // animation. The real class neither rebuilds in this case nor skips its default animation.
        if (position < 0 || position >= holders.size() || holders.size() - 1 != adapter.getItemCount())
        {
            rebuildRows();
            return;
        }
        ViewHolder removed = holders.remove(position);
        removed.position = NO_POSITION;
        removeViewAt(position);
        renumberAndPlaceRows();
    }

    private void itemMoved(int from, int to)
    {
        int size = holders.size();
        if (from < 0 || from >= size || to < 0 || to >= size || size != adapter.getItemCount())
        {
            rebuildRows();
            return;
        }
        if (from == to)
        {
            return;
        }
        ViewHolder moved = holders.remove(from);
        holders.add(to, moved);
        View view = getChildAt(from);
        detachViewFromParent(from);
        attachViewToParent(view, to, view.getLayoutParams());
        renumberAndPlaceRows();
    }

    /**
     * Renumbers the holders and, if this view was laid out already, puts the rows at their new
     * places at once (so a drag sees the new order before the next layout pass).
     */
    private void renumberAndPlaceRows()
    {
        for (int i = 0; i < holders.size(); i++)
        {
            holders.get(i).position = i;
        }
        if (isLaidOut())
        {
            placeRows();
        }
        requestLayout();
        invalidate();
    }

    // ---- layout: a vertical stack ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int childState = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, rowHeightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            totalHeight += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin);
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }
        contentHeight = totalHeight;
        int width = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(totalHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, childState),
                resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        placeRows();
    }

    private void placeRows()
    {
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        int left = getPaddingLeft();
        int top = getPaddingTop() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int childLeft = left + lp.leftMargin;
            child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // Rows without params fill the width here. The real LinearLayoutManager gives them
        // WRAP_CONTENT for both width and height.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        if (p instanceof MarginLayoutParams)
        {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        return p instanceof MarginLayoutParams;
    }

    // ---- nested classes ----

    /** Marker for the layout strategy; the stand-in only has LinearLayoutManager (vertical). */
    public abstract static class LayoutManager
    {
    }

    public abstract static class ViewHolder
    {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView)
        {
            if (itemView == null)
            {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The index of the row this holder shows now, or NO_POSITION if it shows none. */
        public int getAdapterPosition()
        {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder>
    {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position)
        {
            return NO_ID;
        }

        /** Every attached RecyclerView drops its rows and creates and binds them again. */
        public final void notifyDataSetChanged()
        {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews))
            {
                recyclerView.rebuildRows();
            }
        }

        /**
         * The item at position is gone from the data: its row is removed and the rows after it
         * move up one (they are not bound again).
         */
        public final void notifyItemRemoved(int position)
        {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews))
            {
                recyclerView.itemRemoved(position);
            }
        }

        /**
         * The item at fromPosition is now at toPosition in the data: its row view moves there
         * (the rows are not bound again).
         */
        public final void notifyItemMoved(int fromPosition, int toPosition)
        {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews))
            {
                recyclerView.itemMoved(fromPosition, toPosition);
            }
        }
    }
}
