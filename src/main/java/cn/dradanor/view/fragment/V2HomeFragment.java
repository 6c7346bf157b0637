/*
 * Home tab that shows the weather icon and temperature from the V2MainVM shared with the activity.
 * Tapping the weather row opens the activity's weather dialog, and tapping the pressure row opens
 * the stress screen.
 */
package cn.dradanor.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2FragmentHomeBinding;
import cn.dradanor.view.activity.V2MainActivity;
import cn.dradanor.view.activity.V2PressureActivity;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2MainVM;

public class V2HomeFragment extends BaseFragment<V2MainVM, V2FragmentHomeBinding> {

    @Override
    protected int setContent() {
        return R.layout.v2_fragment_home;
    }

    /**
     * The weather lives in the main screen's view model.
     */
    @Override
    protected V2MainVM onObtainVM() {
        return ViewModelProviders.of(requireActivity()).get(V2MainVM.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the view lifecycle removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.weatherMutableLiveData.observe(getViewLifecycleOwner(), weather -> {
            bindingView.ivWeather.setImageResource(weather.imgRes);
            bindingView.tvWeather.setText(weather.tem + weather.unit);
        });
        // The cast requires the host activity to be V2MainActivity.
        bindingView.llWeather.setOnClickListener(v -> ((V2MainActivity) requireActivity()).openWeatherDialog());
        bindingView.tvPressure.setOnClickListener(v -> startActivity(new Intent(requireContext(), V2PressureActivity.class)));
    }
}
