/*
 * Tests the contacts screen while a watch is connected. open() saves a contact list, connects, and
 * then creates the screen, so the screen starts from that list. One test adds a tenth contact and
 * has an eleventh refused. The other selects rows and deletes them. Each result is checked in
 * three places: the last DATA_TYPE_CONTACTS frame the watch received, decoded as "name$phone&"
 * entries; the list saved under "CONTACTS"; and the screen's list.
 */
package cn.ralravik.activity.contacts;

import static cn.evdarex.apexbit.TestSupport.connected;
import static cn.evdarex.apexbit.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.ContactsStandIn;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsSettingActivityTest {
    private WatchStandIn watch;
    private ContactsSettingActivity screen;

    /**
     * Saves the given number of contacts before connecting and before the screen is created. For
     * example, open(3) saves N0/100, N1/101 and N2/102.
     */
    private void open(int saved) throws Exception {
        ArrayList<K6_SendContactsStruct> contacts = new ArrayList<>();
        for (int i = 0; i < saved; i++) {
            K6_SendContactsStruct contact = new K6_SendContactsStruct();
            contact.name = "N" + i;
            contact.phone = "10" + i;
            contacts.add(contact);
        }
        SharedPreferenceUtils.saveObject(App.getInstance(), "CONTACTS", contacts);
        watch = connected("1.0.0", 80);
        screen = Robolectric.buildActivity(ContactsSettingActivity.class).setup().get();
    }

    /**
     * Decodes the most recent contacts frame as UTF-8. It throws if the watch has received none,
     * because get(-1) is out of bounds.
     */
    private String lastSent() {
        List<CEDevData> frames = watch.received(K6_DataType.DATA_TYPE_CONTACTS);
        return new String(frames.get(frames.size() - 1).getData(), StandardCharsets.UTF_8);
    }

    /**
     * Casts whatever is stored under "CONTACTS" to a List, so nothing stored fails with a
     * NullPointerException.
     */
    private static int savedCount() {
        return ((List<?>) SharedPreferenceUtils.readObject(App.getInstance(), "CONTACTS")).size();
    }

    @Test
    public void tenthAddedEleventhRefused() throws Exception {
        // Nine saved contacts leave room for exactly one more before the limit of ten.
        open(9);
        screen.findViewById(R.id.contactsAdd).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // Feeds the picked contact's URI back as the result of the activity the add click started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContactsStandIn.install().add("Zoe", "555")));
        idle();
        // The whole list is sent again, not just Zoe, and the new entry comes last.
        assertEquals("N0$100&N1$101&N2$102&N3$103&N4$104&N5$105&N6$106&N7$107&N8$108&Zoe$555&", lastSent());
        assertEquals(10, savedCount());
        screen.findViewById(R.id.contactsAdd).performClick();
        // Once there are ten, the add click starts nothing and shows a toast instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.CE_AddRemindContactsInfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedEntriesAreDeleted() throws Exception {
        open(4);
        ListView list = screen.findViewById(R.id.lv_contacts_list);
        // The first press of the right button lets rows be selected; the second press at 318
        // deletes the selected rows.
        screen.getRigthBtn().performClick();
        // Robolectric's ListView has no child views until its items are populated, so getChildAt
        // would return null.
        shadowOf(list).populateItems();
        // Rows 1 and 3 hold N1 and N3, which leaves N0 and N2.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        screen.getRigthBtn().performClick();
        idle();
        assertEquals("N0$100&N2$102&", lastSent());
        assertEquals(2, savedCount());
        assertEquals(2, list.getAdapter().getCount());
    }
}
