/*
 * Supplies only fragment_tomato to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "番茄钟" page: its title only.
 */
public class TomatoFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tomato;
    }

    @Override
    protected void init() {
    }
}
