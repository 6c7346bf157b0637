/*
 * Sport tab that only inflates its layout; the base class binds it and creates a plain
 * AndroidViewModel.
 */
package cn.dradanor.view.fragment;

import androidx.lifecycle.AndroidViewModel;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2FragmentSportBinding;
import cn.dradanor.view.fragment.base.BaseFragment;

public class V2SportFragment extends BaseFragment<AndroidViewModel, V2FragmentSportBinding> {

    @Override
    protected int setContent() {
        return R.layout.v2_fragment_sport;
    }
}
