/*
 * Lets the user enter a line item with a title and a price and store it as a JzModel record. The
 * top bar's back button closes the screen. Its right-hand save button runs saveRecord, which
 * checks the two EditText fields, fills the record, closes the screen and saves the record. The
 * EditText and top bar fields are filled in by AddZbActivity_ViewBinding.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.JzModel;

public class AddZbActivity extends AdActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_jiage)
    EditText et_jiage;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addzb;
    }

    @Override
    protected void init() {
        topbar.setTitle("添加明细");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The right button is registered under R.id.topbar_right_btn, and only a save that passes
        // every check closes the screen.
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(this::onSaveClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveRecord();
    }

    /**
     * An empty title or an empty or unreadable price stops here with a toast and the screen stays
     * open. The price is parsed as a double into tvzc. Time, date and month_year are all read from the clock
     * at save time.
     */
    private void saveRecord() {
        String title = et_title.getText().toString();
        String jiage = et_jiage.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, "明细不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(jiage)) {
            Toast.makeText(activity, "价格不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The record is only built once both fields have passed the emptiness checks.
        JzModel record = new JzModel();
        record.title = title;
        try {
            // For example "12.5" gives 12.5 and "1e2" gives 100.0, while text such as "12元" throws
            // and is reported by the toast below.
            record.tvzc = Double.parseDouble(jiage);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "价格格式不对，重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        record.time = DateUtils.getTime();
        record.date = DateUtils.getCurrentDate();
        record.month_year = DateUtils.getMonthYear();
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        // finish() only asks the activity to close and does not return from this method, so the
        // save on the next line still runs.
        finish();
        record.save();
    }

}
