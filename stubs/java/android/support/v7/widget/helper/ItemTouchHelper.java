// Stand-in for the Android support-library class android.support.v7.widget.helper.ItemTouchHelper,
// written for this project, with only the members the project's code calls.
//
// How this stand-in works (all coordinates are the RecyclerView's own, as it receives them):
// - Swipe: ACTION_DOWN on a row, then ACTION_MOVEs. Once the finger is more than the touch slop
//   away horizontally, and further horizontally than vertically, in a direction the row's swipe
//   flags allow, the helper takes the gesture (the row gets ACTION_CANCEL) and the row follows
//   the finger sideways. On ACTION_UP, if the finger ended more than half the row's width away
//   from the ACTION_DOWN point in an allowed direction, the row slides back (translation 0) and
//   callback.onSwiped(holder, direction) is called; otherwise the row just slides back.
//   The direction is the flag the callback declared: LEFT or RIGHT if it declared those,
//   otherwise START or END (START is left in a left-to-right layout). Only horizontal swipes
//   exist here; UP/DOWN swipe flags are ignored. Flings are not recognised, only distance.
// - Drag: starts with startDrag(holder). Until the finger lifts, every ACTION_MOVE whose
//   point lies over another row, past that row's vertical middle in the direction of travel,
//   calls callback.onMove(recyclerView, dragged, target) if the drag flags allow UP (target
//   above) or DOWN (target below). The adapter is expected to notifyItemMoved, which moves the
//   dragged row to the target's place. ACTION_UP or ACTION_CANCEL ends the drag.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class ItemTouchHelper
{
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = 1 << 4;
    public static final int END = 1 << 5;

    private static final String TAG = "ItemTouchHelper";

    private final Callback callback;
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener()
    {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event)
        {
            return handleTouch(event);
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event)
        {
            handleTouch(event);
        }
    };

    private RecyclerView recyclerView;
    private int touchSlop;

    private float downX;
    private float downY;
    /** Row under the last ACTION_DOWN, while the finger is down. */
    private RecyclerView.ViewHolder downHolder;
    /** Row being swiped, or null. */
    private RecyclerView.ViewHolder swiped;
    /** Row being dragged, or null. */
    private RecyclerView.ViewHolder dragged;

    public ItemTouchHelper(Callback callback)
    {
        this.callback = callback;
    }

    /** Starts watching the touches on recyclerView (null only detaches from the current one). */
    public void attachToRecyclerView(RecyclerView recyclerView)
    {
        if (this.recyclerView == recyclerView)
        {
            return;
        }
        if (this.recyclerView != null)
        {
            this.recyclerView.removeOnItemTouchListener(touchListener);
            endGesture();
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null)
        {
            touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addOnItemTouchListener(touchListener);
        }
    }

    /**
     * Makes holder's row the dragged row until the finger lifts. Does nothing if the callback
     * gives the row no drag flags.
     */
    public void startDrag(RecyclerView.ViewHolder holder)
    {
        // A holder outside the attached RecyclerView throws here, and a long press never starts a
        // drag. The real helper only logs an error and returns, and by default starts a drag on
        // long press.
        if (recyclerView == null || holder.itemView.getParent() != recyclerView)
        {
            throw new IllegalArgumentException("startDrag: the holder is not a row of the attached RecyclerView");
        }
        if (dragged == holder)
        {
            return;
        }
        if (dragFlags(holder) == 0)
        {
            Log.e(TAG, "startDrag called, but the callback allows no drag for this row");
            return;
        }
        if (swiped != null)
        {
            swiped.itemView.setTranslationX(0f);
            swiped = null;
        }
        dragged = holder;
        disallowParentIntercept();
    }

    /** Returns true while this helper owns the gesture. */
    private boolean handleTouch(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                View child = recyclerView.findChildViewUnder(x, y);
                downHolder = child == null ? null : recyclerView.getChildViewHolder(child);
                return dragged != null;

            case MotionEvent.ACTION_MOVE:
                if (dragged != null)
                {
                    dragTo(x, y);
                    return true;
                }
                if (swiped != null)
                {
                    followSwipe(x);
                    return true;
                }
                float dx = x - downX;
                float dy = y - downY;
                if (downHolder != null && downHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                        && swipeDirection(downHolder, dx) != 0)
                {
                    swiped = downHolder;
                    disallowParentIntercept();
                    followSwipe(x);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (dragged != null)
                {
                    endGesture();
                    return true;
                }
                if (swiped != null)
                {
                    RecyclerView.ViewHolder holder = swiped;
                    float distance = x - downX;
                    int direction = swipeDirection(holder, distance);
                    boolean farEnough = Math.abs(distance) > holder.itemView.getWidth() / 2f;
                    // Here the row is back at translation 0 before onSwiped runs. The real helper
                    // instead slides a swiped row off screen and leaves it there.
                    endGesture();
                    if (direction != 0 && farEnough && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        callback.onSwiped(holder, direction);
                    }
                    return true;
                }
                endGesture();
                return false;

            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return false;

            default:
                return dragged != null || swiped != null;
        }
    }

    private void followSwipe(float x)
    {
        float dx = x - downX;
        swiped.itemView.setTranslationX(swipeDirection(swiped, dx) != 0 ? dx : 0f);
    }

    /**
     * Unlike in the real helper, the dragged row neither follows the finger nor rises; only its
     * place in the order changes.
     */
    private void dragTo(float x, float y)
    {
        int from = dragged.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION)
        {
            // The dragged row is gone (removed or rebuilt).
            dragged = null;
            return;
        }
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null || child == dragged.itemView)
        {
            return;
        }
        RecyclerView.ViewHolder target = recyclerView.getChildViewHolder(child);
        int to = target.getAdapterPosition();
        if (to == RecyclerView.NO_POSITION || to == from)
        {
            return;
        }
        float middle = (child.getTop() + child.getBottom()) / 2f;
        if ((to > from && y < middle) || (to < from && y > middle))
        {
            return;
        }
        int direction = to < from ? UP : DOWN;
        if ((dragFlags(dragged) & direction) == 0)
        {
            return;
        }
        // The result is ignored here. The real helper calls callback.onMoved when onMove returns
        // true.
        callback.onMove(recyclerView, dragged, target);
    }

    /** Ends any swipe or drag; a swiped row slides back to where it was. */
    private void endGesture()
    {
        if (swiped != null)
        {
            swiped.itemView.setTranslationX(0f);
        }
        swiped = null;
        dragged = null;
        downHolder = null;
    }

    private void disallowParentIntercept()
    {
        ViewParent parent = recyclerView.getParent();
        if (parent != null)
        {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private int dragFlags(RecyclerView.ViewHolder holder)
    {
        return Callback.dragFlagsOf(callback.getMovementFlags(recyclerView, holder));
    }

    /** The swipe direction for a finger moved by dx, as the callback declared it, or 0 if not allowed. */
    private int swipeDirection(RecyclerView.ViewHolder holder, float dx)
    {
        if (dx == 0f)
        {
            return 0;
        }
        int flags = Callback.swipeFlagsOf(callback.getMovementFlags(recyclerView, holder));
        boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int absolute = dx < 0 ? LEFT : RIGHT;
        int relative = (dx < 0) != rtl ? START : END;
        if ((flags & absolute) != 0)
        {
            return absolute;
        }
        if ((flags & relative) != 0)
        {
            return relative;
        }
        return 0;
    }

    public abstract static class Callback
    {
        // Movement flags: bits 0-7 hold swipe|drag directions, bits 8-15 the swipe directions,
        // bits 16-23 the drag directions.
        private static final int SWIPE_SHIFT = 8;
        private static final int DRAG_SHIFT = 16;
        private static final int DIRECTIONS = 0xFF;

        public static int makeMovementFlags(int dragFlags, int swipeFlags)
        {
            dragFlags &= DIRECTIONS;
            swipeFlags &= DIRECTIONS;
            return (swipeFlags | dragFlags) | (swipeFlags << SWIPE_SHIFT) | (dragFlags << DRAG_SHIFT);
        }

        static int swipeFlagsOf(int movementFlags)
        {
            return (movementFlags >> SWIPE_SHIFT) & DIRECTIONS;
        }

        static int dragFlagsOf(int movementFlags)
        {
            return (movementFlags >> DRAG_SHIFT) & DIRECTIONS;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }
}
