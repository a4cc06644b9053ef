/*
 * A ListAdapter that never has items. It reports a count of 0, says it is empty, and declares a
 * single view type. Any call to getItem throws, getView returns null, and observer registration
 * does nothing, because the data never changes and no observer needs to be told.
 */
package ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public final class EmptyListAdapter implements ListAdapter {
    public EmptyListAdapter() {
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // No position is valid when the count is 0, so every index is out of bounds, including 0.
        throw new IndexOutOfBoundsException("No item is available.");
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Returns 0 for any position; since there are no items and hasStableIds is false, no
        // caller should rely on it.
        return 0L;
    }

    @Override // android.widget.Adapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int position) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.Adapter
    public boolean isEmpty() {
        return true;
    }

    @Override // android.widget.ListAdapter
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override // android.widget.ListAdapter
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Observers are dropped, because there is never a data change to report.
     */
    @Override // android.widget.Adapter
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override // android.widget.Adapter
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }
}
