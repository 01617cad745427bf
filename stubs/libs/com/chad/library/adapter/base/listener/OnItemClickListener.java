// Stand-in for BaseRecyclerViewAdapterHelper 2.x listener.OnItemClickListener (com.chad.library, not served by
// the registry): added with RecyclerView.addOnItemTouchListener, it turns a tap on a row into
// onSimpleItemClick(adapter, rowView, adapterPosition). Taps on child views registered through
// BaseViewHolder.addOnClickListener are not item clicks. Touches are never consumed.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private View downChild;
    private float downX;
    private float downY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) downChild = null;
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                downChild = null;
                if (child != null && child == rv.findChildViewUnder(e.getX(), e.getY())) {
                    tap(rv, child, e);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downChild = null;
                break;
        }
        return false;
    }

    private void tap(RecyclerView rv, View child, MotionEvent e) {
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int position = holder.getBindingAdapterPosition();
        // Only the empty view is excluded here; the library's click listener also skips header,
        // footer and load-more rows.
        if (!(rv.getAdapter() instanceof BaseQuickAdapter) || position == RecyclerView.NO_POSITION
                || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW) return;
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View view = child.findViewById(id);
                if (view != null && view.isShown()) {
                    Rect rect = new Rect();
                    view.getDrawingRect(rect);
                    rv.offsetDescendantRectToMyCoords(view, rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) return;
                }
            }
        }
        onSimpleItemClick((BaseQuickAdapter) rv.getAdapter(), child, position);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) downChild = null;
    }
}
