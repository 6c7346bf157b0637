package cn.dradanor.utils.monitor_restore_processes_helper;

import cn.ralravik.App;

/**
 * Keeps the Bluetooth service bound while the main screen runs.
 */
public class MRManager {

    private static final MRManager instance = new MRManager();

    public static MRManager getInstance() {
        return instance;
    }

    public void doWorkOnce() {
        App.getInstance().bindBlueService();
    }
}
