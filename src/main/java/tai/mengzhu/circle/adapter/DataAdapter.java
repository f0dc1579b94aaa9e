/*
 * Shows saved decibel measurements one per row, as a time range followed by the three levels.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.timedksi.ldie.R;

import java.util.List;

import tai.mengzhu.circle.entity.DBmodel;

/**
 * The saved decibel measurements.
 */
public class DataAdapter extends BaseQuickAdapter<DBmodel, BaseViewHolder> {

    public DataAdapter(List<DBmodel> data) {
        super(R.layout.item_data, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DBmodel item) {
        // Joins the stored strings as they are: start "10:00:00" and end "10:05:00" give "10:00:00
        // - 10:05:00", and a null field prints as "null".
        holder.setText(R.id.tv_time, item.getStartTime() + " - " + item.getEndTime())
                .setText(R.id.tv_level, "最高 " + item.getMaxVoice() + " 最低 " + item.getMinVoice()
                        + " 平均 " + item.getAverageVoice() + " dB");
    }
}
