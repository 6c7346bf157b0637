package ce.com.cenewbluesdk.entity.k6;

/**
 * Data types, frame byte 5 (see CEProtocolB). 24 (hardware info) and 26 (stress) are written as
 * numbers where they are used. Requests (cmd 2) the watch answers with a cmd 1 frame of
 * the same type: PAIR, DEVINFO, BATTERY_INFO, FUNCTION_CONTROL, DEV_SYNC, WATCH_FACE_INFO.
 */
public interface K6_DataType {
    int DATA_TYPE_PAIR = 1;
    int DATA_TYPE_DEVINFO = 2;
    int DATA_TYPE_BATTERY_INFO = 3;
    int DATA_TYPE_FUNCTION_CONTROL = 4;
    int DATA_TYPE_TIME = 5;
    int DATA_TYPE_USER_INFO = 6;
    int DATA_TYPE_UNIT_SETTING = 7;
    int DATA_TYPE_ALARM = 8;
    int DATA_TYPE_CONTACTS = 9;
    int DATA_TYPE_MESSAGE_DISPLAY = 10;
    int DATA_TYPE_WEATHER = 11;
    int DATA_TYPE_GOAL = 12;
    int DATA_TYPE_GS_DATA_TRANS = 13;
    int DATA_TYPE_FORGET_DISTURB = 14;
    int DATA_TYPE_SITTING_REMIND = 15;
    int DATA_TYPE_DRINK_ALARM = 16;
    int DATA_TYPE_WOMAN_STAGE_INFO = 17;
    int DATA_TYPE_FIND_PHONE = 18;
    int DATA_TYPE_HEART_AUTO_SWITCH = 19;
    int DATA_TYPE_PHOTOGRAPH_ONOFF = 20;
    int DATA_TYPE_DEV_RESTART = 21;
    int DATA_TYPE_MUSIC_INFO = 22;
    int DATA_TYPE_APP_SPORT = 23;
    int DATA_TYPE_REAL_BP = 25;
    int DATA_TYPE_REAL_O2 = 27;
    int DATA_TYPE_HEART_REAL = 28;
    int DATA_TYPE_REAL_ECG = 29;
    int DATA_TYPE_WATCH_FACE_SYNC = 30;
    int DATA_TYPE_WATCH_FACE_INFO = 31;
    int DATA_TYPE_WATCH_FACE_SET = 32;
    int DATA_TYPE_MUSIC_CONTROL = 33;
    int DATA_TYPE_DEV_SYNC = 34;
    int DATA_TYPE_CALL_CONTROL_TO_APP = 35;
    int DATA_TYPE_HEART_EXERCISE = 36;
    int DATA_TYPE_HEART_HISTORY = 37;
    int DATA_TYPE_MIX_SPORT = 38;
    int DATA_TYPE_OTA_DATA = 39;
    int DATA_TYPE_OTA_STATUS = 40;
    int DATA_TYPE_SLEEP = 41;
    int DATA_TYPE_SPORT = 42;
    int DATA_TYPE_HR_CONTROL = 43;
    int DATA_TYPE_TARGET_ALARM = 125;
    int DATA_TYPE_HAND_RISE_SWITCH = 127;
    int DATA_TYPE_MISSED_CALL_ALARM = 136;
    /** Never on the link: the proxy hands link state changes to the processors under this type. */
    int RCVD_BLUE_CONNECT_STATE_CHANGE = 0x100;
}
