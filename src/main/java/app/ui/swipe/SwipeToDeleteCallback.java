package app.ui.swipe;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ResourceIds;
import app.expense.list.ExpenseRecyclerAdapter;

import j.r.e.j_2;
import j.r.e.n_2;

/**
 * Forwards swipe, draw and clear events to the row's view_foreground layout instead of the whole
 * row view.
 */
public final class SwipeToDeleteCallback extends j_2.g_2 {
    public final OnSwipeListener listener;

    /**
     * Both branches read the same id, so every row passed in needs a view_foreground child;
     * without one a null view is passed on.
     */
    public final LinearLayout getForegroundView(RecyclerView.c0 viewHolder) {
        if (viewHolder instanceof ExpenseRecyclerAdapter.ExpenseHolder) {
            View view = viewHolder.e;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.view_foreground);
            return linearLayout;
        }
        View view2 = viewHolder.e;
        LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(ResourceIds.view_foreground);
        return linearLayout2;
    }

    // items are always allowed to move
    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.c0 c0var, RecyclerView.c0 c0Var2) {
        return true;
    }

    @Override
    public void a(RecyclerView.c0 viewHolder, int direction) {
        // A null holder is ignored here; the draw and clear callbacks below do not check for null.
        if (viewHolder != null) {
            View foregroundView = getForegroundView(viewHolder);
            n_2 realListener = (n_2) n_2.a;
            realListener.b(foregroundView);
        }
    }

    @Override
    public void b(Canvas c, RecyclerView recyclerView, RecyclerView.c0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        n_2 realListener = (n_2) n_2.a;
        realListener.b(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        View foregroundView = getForegroundView(viewHolder);
        n_2 realListener = (n_2) n_2.a;
        realListener.a(foregroundView);
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.c0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foregroundView = getForegroundView(viewHolder);
        n_2 realListener = (n_2) n_2.a;
        realListener.a(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * dragDirs and swipeDirs go to the base class as the allowed drag and swipe directions.
     */
    public SwipeToDeleteCallback(int dragDirs, int swipeDirs, OnSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    public interface OnSwipeListener {
        void onSwiped(RecyclerView.c0 viewHolder, int direction, int position);
    }
}
