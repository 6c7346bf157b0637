/*
 * Keeps app settings in the private "app_config" preferences file. The singleton reads and writes
 * plain values through one SharedPreferences built from App.getInstance(), so getInstance() needs
 * the App to exist first. The static saveObject and readObject take any Context and store
 * Serializable objects in the same file as Base64 of Java serialization. Every setter uses
 * apply(), so the disk write is asynchronous while later reads in the process already see the new
 * value.
 */
package cn.ralravik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.ralravik.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferenceUtils {

    private static final String NAME = "app_config";
    /**
     * Created lazily under the class lock in getInstance() and never reset.
     */
    private static SharedPreferenceUtils instance;
    private final SharedPreferences sp;

    private SharedPreferenceUtils(Context context) {
        sp = preferences(context);
    }

    public static synchronized SharedPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtils(App.getInstance());
        }
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Serializable objects, kept as Base64 text. */
    public static void saveObject(Context context, String key, Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An object that is not Serializable throws NotSerializableException, an IOException, so
        // it lands in the catch and nothing is stored; the key keeps its previous value.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Base64.DEFAULT adds line breaks; readObject decodes with the same flag, so change both
        // together.
        preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    public static Object readObject(Context context, String key) {
        String text = preferences(context).getString(key, null);
        // A missing key returns null exactly as a failed read does, so callers cannot tell the two
        // apart.
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            // The caller must cast the result; a stored class whose serialVersionUID has changed
            // throws InvalidClassException, an IOException, and the method returns null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getBlueAddress() {
        // Empty string, not null, when no address is saved, so test with isEmpty().
        return sp.getString("blueAddress", "");
    }

    public void setBlueAddress(String address) {
        sp.edit().putString("blueAddress", address).apply();
    }

    public String getBlueDeviceName() {
        return sp.getString("blueDeviceName", "");
    }

    public void setBlueDeviceName(String name) {
        sp.edit().putString("blueDeviceName", name).apply();
    }

    public void saveBindDeviceType(int type) {
        sp.edit().putInt("bindDeviceType", type).apply();
    }

    public int getDeviceBattery() {
        // Reads as 100 until the first battery value is saved.
        return sp.getInt("deviceBattery", 100);
    }

    public void setDeviceBattery(int battery) {
        sp.edit().putInt("deviceBattery", battery).apply();
    }

    public String getRequestLatitude() {
        // Kept as text; "0" when never saved, as is the longitude.
        return sp.getString("requestLatitude", "0");
    }

    public void saveRequestLatitude(String latitude) {
        sp.edit().putString("requestLatitude", latitude).apply();
    }

    public String getRequestLongitude() {
        return sp.getString("requestLongitude", "0");
    }

    public void saveRequestLongitude(String longitude) {
        sp.edit().putString("requestLongitude", longitude).apply();
    }

    public long getRequestWeatherTime() {
        // -1 means no weather request time has been saved yet.
        return sp.getLong("requestWeatherTime", -1);
    }

    public void saveRequestWeatherTime(long time) {
        sp.edit().putLong("requestWeatherTime", time).apply();
    }

    public String getWeatherResult() {
        return sp.getString("weatherResult", "");
    }

    public void saveWeatherResult(String result) {
        sp.edit().putString("weatherResult", result).apply();
    }

    /** True unless setUpdateDate() ran today. */
    public boolean needUpdate() {
        // Compares the formatted date of now with the last stored one, so once areaDateFormat
        // gives a different string for now, for example on the next day, this returns true again.
        return !TimeUtil.areaDateFormat(System.currentTimeMillis()).equals(sp.getString("updateDate", ""));
    }

    public void setUpdateDate() {
        sp.edit().putString("updateDate", TimeUtil.areaDateFormat(System.currentTimeMillis())).apply();
    }

    public boolean getBLueToothShowSettingBackgroundPermissionShow() {
        return sp.getBoolean("backgroundPermissionShow", false);
    }

    public void setBLueToothShowSettingBackgroundPermissionShow(boolean show) {
        sp.edit().putBoolean("backgroundPermissionShow", show).apply();
    }

    public void setBLueToothShowSettingBackgroundPermission(boolean permission) {
        sp.edit().putBoolean("backgroundPermission", permission).apply();
    }

    public boolean getWeatherPermisstionTipsDialog() {
        // Defaults to true, so the weather permission tips dialog stays enabled until set to
        // false.
        return sp.getBoolean("weatherPermissionTipsDialog", true);
    }

    public void setWeatherPermisstionTipsDialog(boolean show) {
        sp.edit().putBoolean("weatherPermissionTipsDialog", show).apply();
    }

    public void setMusicPackageName(String packageName) {
        sp.edit().putString("musicPackageName", packageName).apply();
    }
}
