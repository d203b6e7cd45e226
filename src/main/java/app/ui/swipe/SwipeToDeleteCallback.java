/*
 * Swipe handling for RecyclerView rows built from a background and a foreground layout. The
 * drawing, selection and clear callbacks give only the view_foreground child to ItemTouchHelper's
 * default UI helper. That child therefore slides with the finger while the rest of the row stays
 * behind it. A finished swipe passes the holder, direction and adapter position to the
 * OnSwipeListener given to the constructor.
 */
package app.ui.swipe;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.expensemanager.R;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchUIUtil;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final OnSwipeListener listener;

    /**
     * Expense and income rows alike need a view_foreground child; without one a null view is
     * passed on.
     */
    public final LinearLayout getForegroundView(RecyclerView.ViewHolder viewHolder) {
        return (LinearLayout) viewHolder.itemView.findViewById(R.id.view_foreground);
    }

    // items are always allowed to move
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a selection ends, so only a real selection
        // reaches onSelected.
        if (viewHolder != null) {
            View foregroundView = getForegroundView(viewHolder);
            ItemTouchUIUtil uiUtil = getDefaultUIUtil();
            uiUtil.onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        ItemTouchUIUtil uiUtil = getDefaultUIUtil();
        uiUtil.onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View foregroundView = getForegroundView(viewHolder);
        ItemTouchUIUtil uiUtil = getDefaultUIUtil();
        // Runs when the interaction and its animation end; the default helper resets the
        // foreground's translation so a recycled row is drawn in place.
        uiUtil.clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        ItemTouchUIUtil uiUtil = getDefaultUIUtil();
        uiUtil.onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    // A swiped row goes to the listener, which deletes it.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is pending, and
        // the listener receives that value unchanged.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public SwipeToDeleteCallback(int dragDirs, int swipeDirs, OnSwipeListener listener) {
        // Both arguments are ItemTouchHelper direction flags. For example, 0 and LEFT allow no
        // dragging and only a leftward swipe.
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    public interface OnSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
