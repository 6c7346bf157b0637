/*
 * Base fragment that inflates the layout id from setContent into a data binding, then gets its
 * view model. By default the view model is scoped to the fragment and typed by the subclass's
 * first type argument.
 */
package cn.dradanor.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import cn.dradanor.view.activity.base.BaseActivity;

public abstract class BaseFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {

    protected VM viewModel;
    protected B bindingView;

    protected abstract int setContent();

    /**
     * Subclasses override this to share a view model with another owner, such as the host
     * activity.
     */
    protected VM onObtainVM() {
        return ViewModelProviders.of(this).get(BaseActivity.<VM>viewModelClass(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingView = DataBindingUtil.inflate(inflater, setContent(), container, false);
        // The binding is created first, so overrides of onObtainVM may already use it.
        viewModel = onObtainVM();
        return bindingView.getRoot();
    }
}
