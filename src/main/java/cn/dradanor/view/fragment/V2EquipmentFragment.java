/*
 * Device tab that wires its rows to screens. The connect-watch row starts V2ConnectBtFragment's
 * flow with the argument 4. The other rows open device settings, frequent contacts and the e-card
 * transfer screen.
 */
package cn.dradanor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2FragmentEquipmentBinding;
import cn.ralravik.activity.contacts.ContactsSettingActivity;
import cn.ralravik.activity.device.YDDevSettingActivity;
import cn.dradanor.view.activity.V2TransEcardActivity;
import cn.dradanor.view.fragment.base.BaseFragment;

public class V2EquipmentFragment extends BaseFragment<AndroidViewModel, V2FragmentEquipmentBinding> {

    @Override
    protected int setContent() {
        return R.layout.v2_fragment_equipment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are set here because bindingView was already inflated in onCreateView.
        super.onActivityCreated(savedInstanceState);
        bindingView.tvConnectWatch.setOnClickListener(v -> V2ConnectBtFragment.Companion.start(requireContext(), 4));
        openOnClick(bindingView.tvDeviceSetting, YDDevSettingActivity.class);
        openOnClick(bindingView.tvFrequentContacts, ContactsSettingActivity.class);
        openOnClick(bindingView.tvEcard, V2TransEcardActivity.class);
    }

    private void openOnClick(View row, Class<?> screen) {
        // The intent is built when the row is clicked, so requireContext is read at that moment.
        row.setOnClickListener(v -> startActivity(new Intent(requireContext(), screen)));
    }
}
