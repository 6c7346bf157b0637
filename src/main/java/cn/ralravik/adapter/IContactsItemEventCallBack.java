package cn.ralravik.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_SendContactsStruct;

public interface IContactsItemEventCallBack {
    void alarmItemOnClick(int pos, K6_SendContactsStruct item, Boolean isOpen);

    void alarmItemOnSwithButonChanged();

    void alarmItemDeleteOnClick();
}
