package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.e.d_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ZdAdapter;
import tai.mengzhu.circle.base.BaseFragment;
import tai.mengzhu.circle.fragment.SmFrament1;
import tai.mengzhu.circle.fragment.SmFrament2;
import tai.mengzhu.circle.fragment.SmFrament3;

/**
 * New-user guide with a horizontal tab list over three pages that can only be switched by tapping.
 */
public class ZhiDaoActivity extends AdActivity {
    @BindView
    QMUITopBarLayout topbar;

    @BindView
    RecyclerView rv;

    @BindView
    QMUIViewPager viewPager;

    /**
     * Order must match the fragments added in initViewPager, since tapping tab i shows page i.
     */
    private final String[] tabTitles = new String[]{"设置辅助功能权限", "设置悬浮球权限", "悬浮球指引"};
    private ArrayList<BaseFragment> fragments;
    private ZdAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhidao;
    }

    @Override
    protected void init() {
        topbar.o("新用户引导");
        topbar.j().setOnClickListener(v -> onBackClicked(v));
        initRecyclerView();
        initViewPager();
    }

    private void initRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new ZdAdapter();
        rv.setAdapter(adapter);
        adapter.V(Arrays.asList(tabTitles));

        // A tapped tab is marked as selected and its page shown.
        adapter.a0(new d_2() {
            @Override
            public void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // The parameter named adapter shadows the field, so the field is reached through
                // ZhiDaoActivity.this.
                ZhiDaoActivity.this.adapter.setSelectedPosition(i);
                // Passing false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(i, false);
            }
        });
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new SmFrament1());
        fragments.add(new SmFrament2());
        fragments.add(new SmFrament3());
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tabs, so the selected tab and the shown
        // page stay in step.
        viewPager.setSwipeable(false);
    }


    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Serves the given fragment instances as they are. The page count is the list size, three
     * here.
     */
    private class FragmentListAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentListAdapter(@NonNull FragmentManager fm, List<BaseFragment> list) {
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
            return fragments.get(position);
        }
    }
}
