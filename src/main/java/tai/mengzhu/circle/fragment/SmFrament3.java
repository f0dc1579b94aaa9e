/*
 * Supplies only fragment_sm3 to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "悬浮球指引" page: its title only.
 */
public class SmFrament3 extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sm3;
    }

    @Override
    protected void init() {
    }
}
