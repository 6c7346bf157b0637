/*
 * Checks how DataBinderMapperImpl handles a view's tag: with no tag it throws, with another
 * layout's tag it throws, and for a layout it does not list it returns null. It also checks how
 * tag strings turn into layout ids, and that DataBindingUtil will not bind the same root twice.
 * JUnit makes a new instance for each test, so each test inflates its own home view, with no
 * parent.
 */
package cn.evdarex.apexbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    private final View home = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.v2_fragment_home, null);

    @Test
    public void tagsAreChecked() {
        home.setTag(null);
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, home, R.layout.v2_fragment_home)).getMessage());
        // The tag belongs to another layout than the one requested, so the
        // IllegalArgumentException's message names the requested layout, v2_fragment_home.
        home.setTag("layout/v2_fragment_sport_0");
        assertTrue(assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, home, R.layout.v2_fragment_home))
                .getMessage().contains("v2_fragment_home"));
        // item_contacts has no entry in the mapper, so null comes back whatever tag the view
        // carries.
        assertNull(mapper.getDataBinder(null, home, R.layout.item_contacts));
        assertEquals(R.layout.v2_fragment_sport, mapper.getLayoutId("layout/v2_fragment_sport_0"));
        // Tags have the form "layout/<name>_0"; a tag whose layout has no binding maps to 0 and
        // not to its resource id.
        assertEquals(0, mapper.getLayoutId("layout/item_contacts_0"));
    }

    @Test
    public void boundRootIsNotBoundAgain() {
        assertNotNull(DataBindingUtil.bind(home));
        // A second bind on the same root throws an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(home));
    }
}
