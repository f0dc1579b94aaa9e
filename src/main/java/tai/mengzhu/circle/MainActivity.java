/*
 * Lists every screen in one ListView and opens the one tapped. The first four positions go to
 * ClockActivity with the position as its page. The rest index a parallel array of activity
 * classes, where a null entry starts the floating clock instead, after an overlay permission
 * check. PageAdapter serves prebuilt BaseFragment instances to a pager.
 */
package tai.mengzhu.circle;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.timedksi.ldie.R;

import java.util.List;

import tai.mengzhu.circle.FloatWindow.service.TimeService;
import tai.mengzhu.circle.activty.AddZbActivity;
import tai.mengzhu.circle.activty.AddclockActivity;
import tai.mengzhu.circle.activty.AngleActivity;
import tai.mengzhu.circle.activty.CeLiangActivity;
import tai.mengzhu.circle.activty.ClockActivity;
import tai.mengzhu.circle.activty.ClockRingActivity;
import tai.mengzhu.circle.activty.ColorPickerActivity;
import tai.mengzhu.circle.activty.CompassActivity;
import tai.mengzhu.circle.activty.DsrActivity;
import tai.mengzhu.circle.activty.SetDateActivity;
import tai.mengzhu.circle.activty.TechActivity;
import tai.mengzhu.circle.activty.TextActivity;
import tai.mengzhu.circle.activty.ZhiDaoActivity;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.base.BaseFragment;
import tai.mengzhu.circle.util.OverlayPermissionUtils;

/**
 * The launcher: a plain list of the screens, each opened with the extras it reads.
 */
public class MainActivity extends BaseActivity {

    /**
     * open maps positions to screens by index, so adding or moving an entry needs a matching
     * change in open's screens array.
     */
    private static final String[] SCREENS = {"番茄钟", "年龄计算", "生命时钟", "闹钟", "记一笔", "倒数日", "累计日",
            "生日", "分贝检测", "指南针", "量角器", "取色器", "铃声库", "悬浮便签", "悬浮时钟", "新用户引导", "使用教程", "添加闹钟"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SCREENS));
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
    }

    private void open(int position) {
        // Positions 0 to 3 are 番茄钟, 年龄计算, 生命时钟 and 闹钟, in the same order as TitleModel.getData.
        if (position < 4) {
            ClockActivity.start(this, position);
            return;
        }
        // Entry i serves SCREENS[i + 4]. Past the first four, both arrays must stay the same
        // length, 14 here.
        Class<?>[] screens = {AddZbActivity.class, DsrActivity.class, DsrActivity.class, SetDateActivity.class,
                CeLiangActivity.class, CompassActivity.class, AngleActivity.class, ColorPickerActivity.class,
                ClockRingActivity.class, TextActivity.class, null, ZhiDaoActivity.class, TechActivity.class,
                AddclockActivity.class};
        // E.g. tapping 悬浮时钟 (position 14) gives index 10, the null entry, so the floating clock
        // starts.
        Class<?> screen = screens[position - 4];
        if (screen == null) {
            startFloatClock();
        } else {
            // Only DsrActivity reads "which": 0 for 倒数日, 1 for 累计日.
            startActivity(new Intent(this, screen).putExtra("which", position - 5));
        }
    }

    private void startFloatClock() {
        // Without the permission, the system overlay settings page for this package opens instead
        // and the clock is not started. The entry has to be tapped again afterwards.
        if (OverlayPermissionUtils.isGranted(this)) {
            startService(new Intent(this, TimeService.class));
        } else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }

    /**
     * Serves the given fragment instances as they are. The page count is the list size.
     */
    public static class PageAdapter extends FragmentPagerAdapter {

        /**
         * This is the caller's list itself, not a copy, so later changes to it show up in
         * getCount.
         */
        private List<BaseFragment> fragments;

        public PageAdapter(@NonNull FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when it has no fragment for it yet, so
            // this instance is the one that gets attached.
            return fragments.get(position);
        }
    }
}
