/*
 * Base activity that builds its view model in onCreate from the subclass's first type argument.
 * setContentView inflates a data binding and connects optional back and title views found by id.
 * Back presses go to registered callbacks, newest first, before the default handling.
 */
package cn.dradanor.view.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import cn.evdarex.apexbit.R;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {

    protected VM viewModel;
    protected B bindingView;
    private final List<OnBackPressedCallback> onBackPressedCallbacks = new ArrayList<>();

    /**
     * The view model class is the first type argument the subclass gives its generic superclass.
     */
    @SuppressWarnings("unchecked")
    public static <VM extends ViewModel> Class<VM> viewModelClass(Object owner) {
        // Requires the owner's direct superclass to be this generic type with concrete arguments;
        // for example, ContainerActivity gives AndroidViewModel.
        return (Class<VM>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's own onCreate code, so viewModel is already set when
        // subclasses call setContentView.
        viewModel = ViewModelProviders.of(this).get(BaseActivity.<VM>viewModelClass(this));
    }

    /**
     * Inflates and binds here: DataBindingUtil.setContentView would call this method again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and not attached, because super.setContentView attaches the root
        // itself.
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(bindingView.getRoot());
        // The lookup must follow super.setContentView, since the views exist only after that;
        // layouts without iv_back are skipped.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle triggers this, so any layout that contains tv_title shows the activity title.
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void addOnBackPressedCallback(OnBackPressedCallback callback) {
        onBackPressedCallbacks.add(callback);
    }

    public void removeOnBackPressedCallback(OnBackPressedCallback callback) {
        onBackPressedCallbacks.remove(callback);
    }

    @Override
    public void onBackPressed() {
        // Walking from the end gives the callback added last the first chance; the first one that
        // returns true stops the walk.
        for (int i = onBackPressedCallbacks.size() - 1; i >= 0; i--) {
            if (onBackPressedCallbacks.get(i).handleOnBackPressed()) {
                return;
            }
        }
        // Reached only when no callback consumed the press.
        super.onBackPressed();
    }
}
