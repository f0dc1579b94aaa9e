/*
 * Supplies only fragment_sm1 to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "设置辅助功能权限" page: its title only.
 */
public class SmFrament1 extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sm1;
    }

    @Override
    protected void init() {
    }
}
