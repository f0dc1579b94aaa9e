/*
 * Adds a single selected row to BaseQuickAdapter. Subclasses compare each row's layout position
 * with selectedPosition in convert, and setSelectedPosition redraws only the rows whose look
 * changes.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter with one selected row, redrawn when the selection moves.
 */
public abstract class SelectAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Stays -1 until a row is chosen, so no row starts selected.
     */
    protected int selectedPosition = -1;

    public SelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns true when the selection changed.
     */
    public boolean setSelectedPosition(int position) {
        // Choosing the current row again redraws nothing and returns false. Otherwise, moving from
        // 2 to 5 redraws rows 2 and 5 and returns true.
        if (position == selectedPosition) {
            return false;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
        return true;
    }
}
