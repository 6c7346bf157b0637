/*
 * Settings fragment that inflates its layout and writes the installed app's versionName into
 * tv_version through the app_version format string.
 */
package cn.ralravik.activity.new_main_activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.evdarex.apexbit.R;

public class UserSetFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_set, container, false);
        String versionName;
        // The lookup is for this app's own package. A NameNotFoundException is rethrown unchecked,
        // which fails the view creation.
        try {
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        ((TextView) view.findViewById(R.id.tv_version)).setText(getString(R.string.app_version, versionName));
        return view;
    }
}
