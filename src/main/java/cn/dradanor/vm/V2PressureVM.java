/*
 * Holds a Calendar set to local midnight of the chosen day. It publishes that start time in
 * seconds and loads the day's readings for the saved watch address from PressureDao. preDay and
 * nextDay move the day by one, and every real-time pressure message reloads the current day.
 */
package cn.dradanor.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ce.com.cenewbluesdk.CEBC;

import cn.ralravik.App;
import cn.ralravik.data.sql.dao.PressureDao;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.SharedPreferenceUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

/**
 * The stress readings of one day; times in seconds.
 */
public class V2PressureVM extends AndroidViewModel {

    /** start of the day shown */
    public final MutableLiveData<Long> choiceTimeLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Pressure>> mArrayListMutableLiveData = new MutableLiveData<>();

    private final Calendar day = Calendar.getInstance();
    private final Disposable realPressureDisposable;

    public V2PressureVM(Application application) {
        super(application);
        // Truncating to midnight makes every moveDay step land on the start of a day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // A shift of zero publishes today and loads its readings without moving the day.
        moveDay(0);
        realPressureDisposable = App.getInstance().rxBlueListen()
                .filter(msg -> msg.what == CEBC.MSG_REAL_PRESSURE)
                .subscribe(msg -> loadDay());
    }

    public void preDay() {
        moveDay(-1);
    }

    public void nextDay() {
        moveDay(1);
    }

    private void moveDay(int days) {
        day.add(Calendar.DAY_OF_MONTH, days);
        // Milliseconds are divided down to seconds; for example, 1700000000000 becomes 1700000000.
        choiceTimeLiveData.setValue(day.getTimeInMillis() / 1000);
        loadDay();
    }

    private void loadDay() {
        Calendar next = (Calendar) day.clone();
        // The end bound is the next midnight minus one second, so on a normal day the range covers
        // start to start+86399; on a clock-change day Calendar makes it shorter or longer.
        next.add(Calendar.DAY_OF_MONTH, 1);
        mArrayListMutableLiveData.setValue(new PressureDao().getDataList(SharedPreferenceUtils.getInstance().getBlueAddress(),
                String.valueOf(day.getTimeInMillis() / 1000), String.valueOf(next.getTimeInMillis() / 1000 - 1), ""));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the reloads triggered by real-time pressure messages once the view model is
        // cleared.
        realPressureDisposable.dispose();
    }
}
