/*
 * Callbacks from contact rows: a row click with its position, item and selection state, a switch
 * change, and a delete.
 */
package cn.ralravik.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

public interface IContactsItemEventCallBack {
    void contactsItemOnClick(int pos, K6_SendContactsStruct item, Boolean isSelect);

    void contactsItemOnSwithButonChanged();

    void contactsItemDeleteOnClick();
}
