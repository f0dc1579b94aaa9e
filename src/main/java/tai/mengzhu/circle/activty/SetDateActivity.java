/*
 * Lets the user pick a birthday and enter a forecast age, and keeps both in the "MyLife" SpUtils
 * store. init first calls loadSettings, which reads the stored values into fields, fills the views
 * and builds the date picker. The picker's callback overwrites the birthday fields. The save view
 * runs validateInput, and only on success does saveSettings write the fields back, post a refresh
 * event on the default EventBus and close the screen. Every view lookup goes through
 * findViewCached.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.timedksi.ldie.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import tai.mengzhu.circle.util.SpUtils;
import tai.mengzhu.circle.util.UserUtils;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.MessageEvent;

public final class SetDateActivity extends AdActivity {

    /**
     * Built once in loadSettings and reused by every tap on the birthday text.
     */
    private DatePicker picker;
    /**
     * Empty until a date is picked or loaded; validateInput rejects a save while it is empty.
     */
    private String birthday = "";
    private int birthdayYear;
    private int birthdayMonth;
    private int birthdayDay;
    /**
     * Stays 0 when nothing is stored, which leaves the age field blank.
     */
    private int forecastAge;

    private SpUtils spUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_date;
    }

    @Override
    protected void init() {
        // Must run before the listeners below are used, since the birthday listener shows the
        // picker created here.
        loadSettings();
        ((ImageView)findViewCached(tai.mengzhu.circle.R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewCached(tai.mengzhu.circle.R.id.tv_birthday)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getPicker(SetDateActivity.this).show();
            }
        });
        ((QMUIAlphaTextView)findViewCached(tai.mengzhu.circle.R.id.tv_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isValid(SetDateActivity.this)) {
                    onSaveClicked(SetDateActivity.this);
                }
            }
        });
    }

    /**
     * Checks in order that a birthday is chosen, the age field is non-empty and the age is above
     * 0, and the first failing check picks the toast text. The parsed age is written to
     * forecastAge before the sign check, so a rejected value still replaces the field.
     */
    private boolean validateInput() {
        String toastMsg = null;
        if (TextUtils.isEmpty(birthday)) {
            toastMsg = "请选择你的出生日期！";
        } else {
            EditText input = (EditText)findViewCached(tai.mengzhu.circle.R.id.et_age);
            String ageName = input.getText().toString();
            if (TextUtils.isEmpty(ageName)) {
                toastMsg = "请设置你的预测年龄！";
            } else {
                forecastAge = Integer.parseInt(ageName);
                if (forecastAge > 0) {
                    return true;
                }

                toastMsg = "预测年龄必须大于0岁！";
            }
        }

        Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
        return false;
    }

    private void loadSettings() {
        DateEntity defaultDate = DateEntity.today();
        DateEntity startDate = DateEntity.today();
        // startDate must be shifted back before it is handed to the picker below.
        // The earliest selectable date lies 200 years before today.
        startDate.setYear(startDate.getYear() - 200);
        spUtils = new SpUtils(this, "MyLife");
        birthday = spUtils.getString("birthday", birthday);
        // The date parts fall back to today's values while the birthday string falls back to
        // empty, so a fresh install shows no date but holds today in these fields.
        birthdayYear = spUtils.getInt("birthday_year", defaultDate.getYear());
        birthdayMonth = spUtils.getInt("birthday_month", defaultDate.getMonth());
        birthdayDay = spUtils.getInt("birthday_day", defaultDate.getDay());
        forecastAge = spUtils.getInt("forecast_age", forecastAge);
        TextView tvBirthday = (TextView)findViewCached(tai.mengzhu.circle.R.id.tv_birthday);
        tvBirthday.setText(birthday);
        if (forecastAge > 0) {
            ((EditText)findViewCached(tai.mengzhu.circle.R.id.et_age)).setText(String.valueOf(this.forecastAge));
        }

        this.picker = new DatePicker(this);

        // The selectable range runs from startDate to today, and today is the initial selection.
        picker.getWheelLayout().setRange(startDate, defaultDate, defaultDate);

        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded: picking 1990, 5, 3 yields "1990-5-3".
                SetDateActivity.this.birthday = year + "-" + month + "-" + day;
                SetDateActivity.this.birthdayYear = year;
                SetDateActivity.this.birthdayMonth = month;
                SetDateActivity.this.birthdayDay = day;
                TextView birthdayView = (TextView)SetDateActivity.this.findViewCached(tai.mengzhu.circle.R.id.tv_birthday);
                birthdayView.setText(SetDateActivity.this.birthday);
            }
        });
    }

    private void saveSettings() {
        spUtils.putString("birthday", birthday);
        spUtils.putInt("birthday_year", birthdayYear);
        spUtils.putInt("birthday_month", birthdayMonth);
        spUtils.putInt("birthday_day", birthdayDay);
        spUtils.putInt("forecast_age", forecastAge);
        // The event carries user info read through UserUtils after the writes above.
        EventBus.getDefault().post(MessageEvent.refreshEvent(UserUtils.getUserInfo(this)));
        this.showMessage("设置成功！");
        this.finish();
    }

    private HashMap<Integer, View> viewCache;
    /**
     * Looks each id up with findViewById once and keeps the result in a lazily created map. A null
     * result is stored too, but a null hit counts as a miss, so the lookup is retried on the next
     * call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static forwarders like this one let the anonymous listeners in init reach private members.
     */
    public static final boolean isValid(SetDateActivity activity) {
        return activity.validateInput();
    }

    public static final DatePicker getPicker(SetDateActivity activity) {
        return activity.picker;
    }

    public static final void onSaveClicked(SetDateActivity activity) {
        activity.saveSettings();
    }
}
