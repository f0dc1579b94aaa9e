/*
 * Supplies only fragment_age to BaseFragment; init is empty, so the page shows just what that
 * layout holds.
 */
package tai.mengzhu.circle.fragment;

import com.timedksi.ldie.R;

import tai.mengzhu.circle.base.BaseFragment;

/**
 * The "年龄计算" page: its title only.
 */
public class AgeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_age;
    }

    @Override
    protected void init() {
    }
}
