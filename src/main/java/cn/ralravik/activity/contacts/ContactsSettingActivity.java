/*
 * Shows the saved frequent-contact list, lets the user add entries from the system contacts picker
 * and mark entries for removal, and pushes the result to the watch over Bluetooth. initData loads
 * the list stored under "CONTACTS", and initContactsList hands that same list to the adapter. A
 * picker result appends one entry, and syncContacts then drops marked entries, sends the rest as
 * one string through K6BlueTools and saves them back under the key. Device replies arriving in
 * OnDataReceived overwrite both the list and the saved copy.
 */
package cn.ralravik.activity.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

import cn.evdarex.apexbit.R;
import cn.ralravik.adapter.ContactsItemAdapter;
import cn.ralravik.adapter.IContactsItemEventCallBack;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.dradanor.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人设置 Activity
 * 
 */
public class ContactsSettingActivity extends BaseTitleBlueActivity implements IContactsItemEventCallBack {
	/**
	 * Working list shared by the adapter, the sync code and persistence; an item's isSelect flag
	 * marks it for removal on the next syncContacts.
	 */
	private List<K6_SendContactsStruct> mContacts;

	private static final int MAX_CONTACTS_NUM = 10;

	private ListView mContactsListView;

	private ContactsItemAdapter mContactsAdapter;
	private Button rightBtn;
	/**
	 * Edit mode: only while true do list taps toggle isSelect, and it decides the right button's
	 * label.
	 */
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_setting);
		setTitle(getString(R.string.equipment_frequent_contacts));
		setRigthBtnText(getString(R.string.app_edit));
		setRigthBtnTextColor(getResources().getColor(R.color.apx_icon_image));
		rightBtn = getRigthBtn();

		initData();
		initContactsList();
		findViewById(R.id.contactsAdd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most MAX_CONTACTS_NUM (10) contacts; an eleventh is refused with a toast.
				if (mContacts.size() < MAX_CONTACTS_NUM) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						int checkPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
						if (checkPermission != PackageManager.PERMISSION_GRANTED) {
							openContactDialog();
						} else {
							openContact();
						}
					} else {
						openContact();
					}
				} else {
					Toast.makeText(ContactsSettingActivity.this, getString(R.string.CE_AddRemindContactsInfo),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The text check sees the label from before this tap. First tap: isEdit goes false to
		// true, the label still reads edit, so nothing is sent and it becomes delete. Second tap:
		// the label reads delete, so marked items are removed and synced before it switches back
		// to edit.
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				mContactsAdapter.setEdit(isEdit);
				if (rightBtn.getText().toString().equals(getString(R.string.app_delete))) {
					syncContacts();
					upContactsUi();
				}
				if (isEdit) {
					setRigthBtnText(getString(R.string.app_delete));
				} else {
					setRigthBtnText(getString(R.string.app_edit));
				}
			}
		});
	}

	/**
	 * 打开联系人
	 */
	public void openContact() {
		// Opens the system picker over all contacts; request code 1 is matched in
		// onActivityResult.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	/**
	 * 通讯录获取权限
	 */
	public void openContactDialog() {
		// Explains why contacts access is needed; only the confirm button asks for READ_CONTACTS
		// with request code 4, and cancel just closes the dialog.
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setText(getString(R.string.permissionTips_contract_title),
				getString(R.string.permissionTips_contract_content),
				getString(R.string.select_picture_cancel), getString(R.string.Comment_sure));

		dialog.setOnLeftBtnListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOnRightBtnListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 4);
				dialog.dismiss();
			}
		});

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Request code 4 comes from openContactDialog; on grant the picker opens at once, while a
		// denial does nothing.
		case 4:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openContact();
			}
			break;
		}
	}

	private void initData() {
		// The same "CONTACTS" key is written by OnDataReceived and syncContacts. A null result is
		// replaced with an empty list so later add and clear calls have a list to work on.
		mContacts = (List<K6_SendContactsStruct>) SharedPreferenceUtils.readObject(this, "CONTACTS");
		if(null == mContacts){
			mContacts = new ArrayList<>();
		}
	}

	private void initContactsList() {
		mContactsListView = findViewById(R.id.lv_contacts_list);
		mContactsAdapter = new ContactsItemAdapter(this, R.layout.item_contacts, this);
		mContactsAdapter.setDatas(mContacts);
		mContactsListView.setAdapter(mContactsAdapter);
		upContactsUi();
	}

	@Override
	public void OnDataReceived(Message message) {
		// One message code is only logged. The other carries the device's contact list under
		// "data", which is saved and then replaces the list on screen.
		if (message.what == -460458400) {
			L.e("rd95", "OnDataReceived: + message = message.what=SEND_CONTACTS_k6");
		} else if (message.what == 1580437751) {
			ArrayList<K6_SendContactsStruct> datas = (ArrayList<K6_SendContactsStruct>) message.getData().getSerializable("data");
			L.e("rd95", "OnDataReceived: + RCVD_ALARM = message.what=" + datas.size() + " =====" + datas.toString());
			SharedPreferenceUtils.saveObject(ContactsSettingActivity.this, "CONTACTS", datas);
			updateContacts(datas);
		}
	}

	/**
	 * 更新UI界面
	 *
	 * @param contacts 设备返回的联系人列表
	 */
	private void updateContacts(ArrayList<K6_SendContactsStruct> contacts) {
		// Fills the existing list in place rather than swapping the reference, so the adapter and
		// other holders keep seeing the same object.
		mContacts.clear();
		mContacts.addAll(contacts);
		if (mContacts != null) {
			for (K6_SendContactsStruct contact : mContacts) {

			}
		} else {
			mContacts = new ArrayList<>();
		}

		Log.e("qob", "updateAlarm " + mContacts.size());

		mContactsAdapter.setDatas(mContacts);
		mContactsListView.setAdapter(mContactsAdapter);
		upContactsUi();
	}

	/**
	 * Keeps only unmarked entries and joins them as name$phone&. For example, A/123 unmarked,
	 * B/456 marked and C/789 unmarked give "A$123&C$789&", and the list becomes [A, C] before it
	 * is shown and saved.
	 */
	private void syncContacts() {
		List<K6_SendContactsStruct> currentContacts = new ArrayList<>();
		String contacts = "";
		// 请求蓝牙同步数据
		for (int i = 0; i < mContacts.size(); i++) {
			if(!mContacts.get(i).isSelect){
				currentContacts.add(mContacts.get(i));
				contacts += mContacts.get(i).name + "$" + mContacts.get(i).phone + "&";
			}
		}
		Log.e("qob", "syncAlarm : " + contacts);
		Log.e("qob", "currentAlarmData : " + currentContacts.size());

		K6BlueTools.sendContacts(contacts);
		mContacts.clear();
		mContacts.addAll(currentContacts);
		mContactsAdapter.setDatas(mContacts);
		SharedPreferenceUtils.saveObject(ContactsSettingActivity.this, "CONTACTS", mContacts);
	}

	private void upContactsUi() {
		// Shows the empty-state layout instead of the list when there are no contacts.
		if (mContacts != null && mContacts.size() > 0) {
			findViewById(R.id.not_contacts_ll).setVisibility(View.GONE);
			findViewById(R.id.lv_contacts_list).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.not_contacts_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.lv_contacts_list).setVisibility(View.GONE);
		}
	}

	/**
	 * Hold the name and number of the most recently picked or read contact.
	 */
	String name = "";
	String phone = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 判断requestCode是否为1 */
		if (requestCode == 1) {
			/* 判断data是否为NULL */
			if (data == null || Activity.RESULT_OK != resultCode) {
				return;
			}

			// Result is discarded; the URI is read again below.
			data.getData().getLastPathSegment();

			if (Activity.RESULT_OK == resultCode) {
				Uri contactData = data.getData();
				// 获取联系人
				Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
				cursor.moveToFirst();
				phone = getContactPhone(cursor);// 手机号码
				name = getContactName(cursor);// 姓名
				cursor.close();
			}

			Log.e("qob", "name : " + name + ",phone : " + phone);

			K6_SendContactsStruct k6SendContactsStruct = new K6_SendContactsStruct();
			k6SendContactsStruct.name = name;
			k6SendContactsStruct.phone = phone;
			k6SendContactsStruct.isSelect = false;
			mContacts.add(k6SendContactsStruct);
		}
		// Runs after any result, so a newly picked contact is sent and saved immediately.
		syncContacts();
		upContactsUi();
	}

	/**
	 * Looks up the contact's phone rows by its ID and walks all of them, keeping the last number.
	 * With two numbers the second is returned; with no phone number the result is "".
	 */
	private String getContactPhone(Cursor cursor) {
		int hasPhoneNumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
		int hasPhoneNumber = cursor.getInt(hasPhoneNumberColumn);
		String phoneResult = "";
		if (hasPhoneNumber > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人电话的cursor
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
			if (phones.moveToFirst()) {
				for (; !phones.isAfterLast(); phones.moveToNext()) {
					int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					phones.getInt(typeindex);
					phoneResult = phones.getString(index);
				}
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}
		return phoneResult;
	}

	private String getContactName(Cursor cursor) {
		int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		// getColumnIndex gives -1 when the column is absent, and then the name is "".
		if (nameColumn != -1) {
			return cursor.getString(nameColumn);
		}
		return "";
	}

	public void getContacts(Cursor c) {
		// Resets both fields first, so a cursor lacking either column leaves that value as ""
		// rather than the previous contact's value.
		name = "";
		phone = "";

		int phoneFiledIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		if (phoneFiledIndex != -1) {
			phone = c.getString(phoneFiledIndex);
		}
		int nameFiledIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		if (nameFiledIndex != -1) {
			name = c.getString(nameFiledIndex);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving the screen sends and saves the list, so entries still marked in edit mode are
		// removed too.
		syncContacts();
	}

	@Override
	public void contactsItemOnClick(int pos,K6_SendContactsStruct item, Boolean isSelect) {
		if (isEdit) {
			// Toggles the mark on the tapped item only in edit mode, then hands the list back to
			// the adapter so it redraws.
			mContacts.get(pos).isSelect = !mContacts.get(pos).isSelect;
			mContactsAdapter.setDatas(mContacts);
		}
	}

	@Override
	public void contactsItemOnSwithButonChanged() {

	}

	@Override
	public void contactsItemDeleteOnClick() {
		mContacts.clear();
		// Takes the adapter's current list as the source of truth before syncing and saving it.
		mContacts.addAll(mContactsAdapter.getDatas());
		syncContacts();
		upContactsUi();
	}
}
