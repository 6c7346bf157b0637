/*
 * Goes through every field of R.layout and keeps each layout for which the mapper turns
 * "layout/<name>_0" back into that same id. For each one it checks that inflating the layout gives
 * a generated class named after the layout in camel case with "BindingImpl" on the end. The count
 * of 42 makes the test fail if the mapper gains or loses a layout.
 */
package cn.evdarex.apexbit;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void everyLayoutTheMapperListsBindsToItsBinding() throws Exception {
        // Wrapping the application in AppTheme lets layouts that refer to theme attributes
        // inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            // Layouts the mapper does not know get 0 here, and Android resource ids are never 0,
            // so those layouts are skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") == layout.getInt(null)) {
                StringBuilder binding = new StringBuilder();
                // For example, v2_fragment_home splits into v2, fragment and home, which gives
                // V2FragmentHome and then V2FragmentHomeBindingImpl.
                for (String word : layout.getName().split("_")) {
                    binding.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                }
                assertEquals(binding + "BindingImpl",
                        DataBindingUtil.inflate(inflater, layout.getInt(null), null, false).getClass().getSimpleName());
                bound++;
            }
        }
        assertEquals(42, bound);
    }
}
