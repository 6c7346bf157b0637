/*
 * Follows one contact from the phone to the watch while a watch is connected. READ_CONTACTS is
 * denied at the start, so tapping add first shows the permission explanation dialog. Confirming
 * that dialog requests the permission, and granting it opens the system picker. The contact picked
 * there is sent to the watch, shown as one row and saved as the only entry.
 */
package cn.ralravik.activity.contacts;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.ContactsStandIn;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void contactPickedFromThePhoneIsSentToTheWatchAndSaved() throws Exception {
        WatchStandIn watch = connected("1.0.0", 90);
        ContactsStandIn phoneContacts = ContactsStandIn.install();
        // Bob is in the phone's contacts but is never picked, so he must not reach the watch, the
        // list or the saved data.
        phoneContacts.add("Bob", "456");
        Intent ann = new Intent().setData(phoneContacts.add("Ann", "+86 138 0000"));
        // Denying the permission makes the screen go through the explanation dialog and the
        // request, not straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContactsSettingActivity screen = Robolectric.buildActivity(ContactsSettingActivity.class).setup().get();

        screen.findViewById(R.id.contactsAdd).performClick();
        confirmDialog(R.string.permissionTips_contract_content);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, ann);

        // The frame reaches the watch asynchronously, so the test polls for it instead of checking
        // at once.
        waitUntil(() -> !watch.received(K6_DataType.DATA_TYPE_CONTACTS).isEmpty());
        // The number goes to the watch exactly as stored, with its plus sign and spaces.
        assertEquals("Ann$+86 138 0000&", new String(watch.received(K6_DataType.DATA_TYPE_CONTACTS).get(0).getData(), "UTF-8"));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_contacts_list)).getAdapter().getCount());
        List<K6_SendContactsStruct> saved = (List<K6_SendContactsStruct>) SharedPreferenceUtils.readObject(screen, "CONTACTS");
        assertEquals("Ann", saved.get(0).name);
        assertEquals(1, saved.size());
    }
}
