/*
 * Shows a guide screen with a horizontal row of three tab titles above a pager of three fragments.
 * Tapping a tab marks it selected in ZdAdapter and moves the pager to the same index. tabTitles
 * and the fragments list must therefore stay in the same order and length. Swiping is turned off,
 * so the tabs are the only way to change page.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.MainActivity;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ZdAdapter;
import tai.mengzhu.circle.base.BaseFragment;
import tai.mengzhu.circle.fragment.SmFrament1;
import tai.mengzhu.circle.fragment.SmFrament2;
import tai.mengzhu.circle.fragment.SmFrament3;

public class ZhiDaoActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    /**
     * The title at index i labels the page at index i in fragments.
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
        topbar.setTitle("新用户引导");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        initRecyclerView();
        initViewPager();
    }

    private void initRecyclerView() {
        // context comes from the base activity; the list scrolls sideways and is not reversed.
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new ZdAdapter();
        rv.setAdapter(adapter);
        adapter.setList(Arrays.asList(tabTitles));

        // A tapped tab is marked as selected and its page shown.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Uses the field, not the callback's adapter parameter, which shadows it.
                ZhiDaoActivity.this.adapter.setSelectedPosition(i);
                // Passing false switches the page without the scroll animation.
                viewPager.setCurrentItem(i, false);
            }
        });
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new SmFrament1());
        fragments.add(new SmFrament2());
        fragments.add(new SmFrament3());
        // Pages are served by MainActivity.PageAdapter with this activity's fragment manager.
        viewPager.setAdapter(new MainActivity.PageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setSwipeable(false);
    }


    private void onBackClicked(View v) {
        finish();
    }
}
