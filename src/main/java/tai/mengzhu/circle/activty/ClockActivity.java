/*
 * Hosts four fragment pages in a pager that cannot be swiped, with a horizontal title list above
 * it as the only way to switch pages. start() passes the page index as the "type" extra. init()
 * reads that index only after the title list and pager are built, because selecting the page,
 * highlighting the title and setting the top bar text all need them. Callers must pass 0 to 3,
 * since titles has four entries. Title taps keep the pager, the highlighted title and the top bar
 * text in step.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

import java.util.ArrayList;

import tai.mengzhu.circle.MainActivity;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.TitleAdapter;
import tai.mengzhu.circle.base.BaseFragment;
import tai.mengzhu.circle.entity.TitleModel;
import tai.mengzhu.circle.fragment.AgeFragment;
import tai.mengzhu.circle.fragment.AlarmFragment;
import tai.mengzhu.circle.fragment.LifeFragment;
import tai.mengzhu.circle.fragment.TomatoFragment;

public class ClockActivity extends AdActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Stays -1 until init reads the extra; after that it is used as an index into the pager, the
     * title list and titles.
     */
    private int currentType = -1;

    /**
     * Index order matches the order of fragments added in initFragments and the positions in the
     * title list, so one index selects all three.
     */
    private String[] titles = new String[]{"番茄钟", "年龄计算", "生命时钟", "闹钟"};

    private TitleAdapter titleAdapter;

    private ArrayList<BaseFragment> fragments;

    /**
     * Opens the screen on page type, for example 1 for the second fragment.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ClockActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock;
    }

    @Override
    protected void init() {

        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);

        currentType = getIntent().getIntExtra("type", -1);
        initTitleList();
        initFragments();

        // False jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentType, false);
        titleAdapter.setSelectedPosition(currentType);
        topBar.setTitle(titles[currentType]);
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        fragments.add(new TomatoFragment());
        fragments.add(new AgeFragment());
        fragments.add(new LifeFragment());
        fragments.add(new AlarmFragment());

        MainActivity.PageAdapter pageAdapter = new MainActivity.PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

        // With swiping off, onTitleClick is the only place that changes the page after start-up.
        viewPager.setSwipeable(false);

    }

    private void initTitleList() {

        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each item position in this list is treated as a pager index by onTitleClick.
        titleAdapter = new TitleAdapter(TitleModel.getData());
        rv.setAdapter(titleAdapter);

        titleAdapter.setOnItemClickListener(this::onTitleClick);
    }

    /**
     * Marks the tapped title, then moves the pager to the page with the same index, so position 2
     * shows the third fragment; positions 0 to 3 each have a case.
     */
    private void onTitleClick(BaseQuickAdapter adapter, View view, int position) {
        titleAdapter.setSelectedPosition(position);

        switch (position) {
            case 0:
                viewPager.setCurrentItem(0, false);
                break;
            case 1:
                viewPager.setCurrentItem(1, false);

                break;
            case 2:
                viewPager.setCurrentItem(2, false);

                break;
            case 3:
                viewPager.setCurrentItem(3, false);

                break;
        }

        // Reads titles by the same position, so the list and the titles array must keep the same
        // order.
        topBar.setTitle(titles[position]);


    }

    private void onBackClick(View view) {
        finish();
    }


}
