/*
 * Generic host screen. start() puts a fragment class name and an argument bundle into the intent.
 * onCreate rebuilds that class through the fragment factory and places it in R.id.container.
 */
package cn.dradanor.view.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.ActivityContainerBinding;

/**
 * Hosts one fragment, named in the intent, under a title row.
 */
public class ContainerActivity extends BaseActivity<AndroidViewModel, ActivityContainerBinding> {

    private static final String KEY_FRAGMENT = "key_fragment";
    private static final String KEY_ARGUMENTS = "key_arguments";

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle arguments) {
        // Only the class name is passed, so the fragment class must be one the default factory can
        // instantiate, which means it needs a public no-argument constructor.
        context.startActivity(new Intent(context, ContainerActivity.class)
                .putExtra(KEY_FRAGMENT, fragment.getName())
                .putExtra(KEY_ARGUMENTS, arguments));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            // If start was given null arguments, null is set here.
            fragment.setArguments(getIntent().getBundleExtra(KEY_ARGUMENTS));
            // replace leaves just this fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
