/*
 * Base adapter for DynamicGridView, backed by the caller's own list. Positions serve as item ids
 * and every position may be moved. reorderItems moves one item by removing it and inserting it at
 * the target position, then notifies the grid so it redraws.
 */
package com.torvilio.lyricalvideomaker.Views;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a DynamicGridView. It reorders the list it was given in place, so the caller's list
 * always holds the arranged order.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
    private final Context context;
    private final List<Object> items;
    private final int columnCount;

    /**
     * The unchecked cast lets a list of any element type be reordered. reorderItems only puts back
     * elements taken from the same list, so no element of another type enters it.
     */
    @SuppressWarnings("unchecked")
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.items = (List<Object>) items;
        this.columnCount = columnCount;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change after a reorder. BaseAdapter's hasStableIds stays
        // false.
        return position;
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Remove, then insert. Moving 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then inserts
        // at 2 to give [B,C,A,D]. The item ends at index 2 and the items in between shift back one
        // place.
        items.add(newPosition, items.remove(originalPosition));
        notifyDataSetChanged();
    }
}
