/*
 * Adds drag-to-reorder to a GridView whose adapter implements DynamicGridAdapterInterface. A long
 * press on a cell the adapter lets move sets dragPosition and dims that cell. While dragPosition
 * is set, onTouchEvent handles every event itself. When the finger lifts over another movable
 * cell, it asks the adapter to move the item there. Up or cancel ends the drag and restores the
 * opacity of every visible cell.
 */
package com.torvilio.lyricalvideomaker.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose cells are moved by drag and drop: a long press picks a cell up, and lifting the
 * finger over another cell moves the picked item to that place through the adapter.
 */
public class DynamicGridView extends GridView {
    /**
     * INVALID_POSITION means no drag is in progress. Any other value is the adapter position
     * picked up by the long press.
     */
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!getAdapterInterface().canReorder(position)) {
                    // Returning false leaves the long press unconsumed, so no drag starts.
                    return false;
                }
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    private DynamicGridAdapterInterface getAdapterInterface() {
        return (DynamicGridAdapterInterface) getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            // Outside a drag, the grid handles touches normally, including scrolling and item
            // clicks.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // pointToPosition gives INVALID_POSITION when the finger lifts over no cell, such as a
            // gap or the space past the last item.
            int target = pointToPosition((int) event.getX(), (int) event.getY());
            if (target != INVALID_POSITION && target != dragPosition && getAdapterInterface().canReorder(target)) {
                getAdapterInterface().reorderItems(dragPosition, target);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
            // Alpha is reset on every child, not only the dimmed one, because after a reorder and
            // redraw the dimmed item may sit in a different view.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1f);
            }
        }
        // Returning true consumes the drag's events, so the grid does not scroll under the finger.
        return true;
    }
}
