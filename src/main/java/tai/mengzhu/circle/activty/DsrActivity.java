/*
 * Form that saves a titled date record whose kind, 0 or 1, comes from the "which" extra. The date
 * picker callback sets selectedDate, today's currentDate and dayCount, the number of whole days
 * between them. Kind 0 counts from today to the picked date and kind 1 from the picked date to
 * today, so a date on the wrong side gives a negative count. saveRecord checks the title, the date
 * and the count, stores a DaoShuModel, posts a RefreshEvent on the default EventBus and closes the
 * screen.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.DaoShuModel;
import tai.mengzhu.circle.entity.RefreshEvent;
import tai.mengzhu.circle.util.DateUtils;

public class DsrActivity extends AdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.search_date)
    TextView search_date;


    /**
     * Decides the direction of the day count and is saved with the record; a missing extra gives
     * -1.
     */
    private int type;

    /**
     * Both stay null until a date is picked; saveRecord refuses to save without selectedDate.
     */
    private String selectedDate, currentDate;
    /**
     * Keeps the last computed count, even a negative one, until the next pick replaces it.
     */
    private long dayCount = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dsr;
    }

    @Override
    protected void init() {


        topbar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);

        type = getIntent().getIntExtra("which", -1);

        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });

        // Only kinds 0 and 1 set a title; any other value leaves the top bar title unchanged.
        switch (type) {
            case 0:
                topbar.setTitle("添加事项");
                break;
            case 1:
                topbar.setTitle("添加累计日");
                break;
        }

        search_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });


    }

    /**
     * Checks run in order (title, then date, then a non-negative count), and each failure shows a
     * toast and returns before anything is stored.
     */
    private void saveRecord() {

        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, "输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selectedDate)) {
            Toast.makeText(activity, "请输入日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // A wrong-side pick leaves selectedDate set but dayCount negative, so this check is what
        // blocks the save.
        if (dayCount < 0) {
            Toast.makeText(activity, "日期格式不对，重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        DaoShuModel daoShuModel = new DaoShuModel();
        daoShuModel.type = type;
        daoShuModel.title = title;

        // The day count is stored as text, with today and the picked date kept alongside it.
        daoShuModel.date = String.valueOf(dayCount);
        daoShuModel.currentTime = currentDate;
        daoShuModel.newTime = selectedDate;

        daoShuModel.save();

        // Posted after the save so that subscribers reload data that already contains the new
        // record.
        EventBus.getDefault().post(new RefreshEvent());

        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showDatePicker() {
        DatePicker picker = new DatePicker(activity);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        // The allowed range runs from 50 years before the current year to 50 years after it.
        wheelLayout.setRange(DateEntity.yearOnFuture(-50), DateEntity.yearOnFuture(50));

        picker.setOnDatePickedListener(new OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                // Zero-padding keeps the yyyy-MM-dd shape; for example 2024, 3, 7 gives
                // "2024-03-07".
                String m = String.format("%02d", month);
                String d = String.format("%02d", day);
                selectedDate = year + "-" + m + "-" + d;

                currentDate = DateUtils.getCurrentDate();

                switch (type) {
                    case 0:
                        // Integer division by 1000, 60, 60 and 24 turns milliseconds into whole
                        // days, dropping part-days; for example 864000000 ms gives 10.
                        dayCount = (DateUtils.getMillisBetween(currentDate, selectedDate) / 1000 / 60 / 60 / 24);
                        if (dayCount < 0) {
                            Toast.makeText(activity, "输入的日期不对，请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case 1:
                        // The arguments are swapped compared with kind 0, so a date in the other
                        // direction gives the positive count.
                        dayCount = (DateUtils.getMillisBetween(selectedDate, currentDate) / 1000 / 60 / 60 / 24);
                        if (dayCount < 0) {
                            Toast.makeText(activity, "输入的日期不对，请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                }


                // Reached only when the count is not negative, so the text shows only accepted
                // dates.
                search_date.setText(selectedDate);
            }
        });

        picker.show();

    }


}
