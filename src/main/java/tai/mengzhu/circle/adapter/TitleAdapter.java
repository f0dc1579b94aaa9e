/*
 * Draws ClockActivity's page titles through ZdAdapter.bindTitle, so they look the same as the
 * guide's tabs.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.timedksi.ldie.R;

import java.util.List;

import tai.mengzhu.circle.entity.TitleModel;

/**
 * ClockActivity's row of page titles.
 */
public class TitleAdapter extends SelectAdapter<TitleModel> {

    public TitleAdapter(List<TitleModel> data) {
        super(R.layout.item_title, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TitleModel item) {
        // Selected when this row's layout position equals selectedPosition.
        ZdAdapter.bindTitle(holder, item.title, holder.getLayoutPosition() == selectedPosition);
    }
}
