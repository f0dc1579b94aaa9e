/*
 * Supplies only fragment_life to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "生命时钟" page: its title only.
 */
public class LifeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    protected void init() {
    }
}
