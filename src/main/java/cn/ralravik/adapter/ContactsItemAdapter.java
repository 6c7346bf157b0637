/*
 * Adapter for a contacts list. setDatas swaps in a copy of the caller's list and setEdit shows or
 * hides each row's checkbox; both redraw the list. A row click reports its position, item and
 * current isSelect to the callback, and the adapter itself never changes isSelect.
 */
package cn.ralravik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

import cn.evdarex.apexbit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Name and phone per row; in edit mode a row also shows whether it is selected.
 */
public class ContactsItemAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The row layout must contain contacts_name, contacts_phone and contacts_select.
     */
    private final int mLayoutId;
    private final IContactsItemEventCallBack mCallBack;
    private List<K6_SendContactsStruct> mDatas = new ArrayList<>();
    private boolean isEdit;

    public ContactsItemAdapter(Context context, int layoutId, IContactsItemEventCallBack callBack) {
        mContext = context;
        mLayoutId = layoutId;
        mCallBack = callBack;
    }

    /**
     * Keeps a copy of the list, so getDatas() stays what is shown while the caller changes its own.
     */
    public void setDatas(List<K6_SendContactsStruct> datas) {
        // The copy is shallow: items are shared with the caller's list, so changing an item's
        // isSelect shows up in both. A null list throws.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public List<K6_SendContactsStruct> getDatas() {
        return mDatas;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public K6_SendContactsStruct getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setDatas reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full below, including the click listener, so a reused view
        // reports its new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        K6_SendContactsStruct item = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.contacts_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.contacts_phone)).setText(item.phone);
        CheckBox select = convertView.findViewById(R.id.contacts_select);
        select.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The checkbox is set from isSelect even while it is hidden, so it shows the right state
        // when edit mode turns on.
        select.setChecked(item.isSelect);
        // isSelect is the value before the click; the callback decides what changes and must
        // redraw the list itself.
        convertView.setOnClickListener(v -> mCallBack.contactsItemOnClick(position, item, item.isSelect));
        return convertView;
    }
}
