// Stand-in for the phone's contacts provider, which Robolectric lacks: a contact's row (_ID,
// DISPLAY_NAME, HAS_PHONE_NUMBER) by its Uri and its phone rows (NUMBER, TYPE) by "contact_id=<id>",
// from the contacts added here.
package cn.evdarex.apexbit.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {
    private final List<String[]> contacts = new ArrayList<>();

    public static ContactsStandIn install() {
        return Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    /** The contact's Uri, as the contact picker returns it. */
    public Uri add(String name, String phone) {
        contacts.add(new String[]{name, phone});
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, contacts.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(Phone.CONTENT_URI)) {
            // Only the id after the first '=' is read, and one mobile row always comes back, even
            // for an empty phone; the platform provider honours projection, arguments and sort
            // order, and gives no phone rows for a contact without a number.
            long id = Long.parseLong(selection.substring(selection.indexOf('=') + 1).trim());
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE});
            phones.addRow(new Object[]{id, contacts.get((int) id - 1)[1], Phone.TYPE_MOBILE});
            return phones;
        }
        long id = ContentUris.parseId(uri);
        String[] contact = contacts.get((int) id - 1);
        MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
        cursor.addRow(new Object[]{id, contact[0], contact[1].isEmpty() ? 0 : 1});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
