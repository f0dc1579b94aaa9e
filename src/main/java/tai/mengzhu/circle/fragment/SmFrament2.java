/*
 * Supplies only fragment_sm2 to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "设置悬浮球权限" page: its title only.
 */
public class SmFrament2 extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sm2;
    }

    @Override
    protected void init() {
    }
}
