/*
 * Weather data bean holding the current temperature as text, the current condition code and a list
 * of per-day forecasts. Each DayListBean holds a day condition code and a min and max temperature.
 * dayCondCode is the only field with a setter, so a day's code can be overwritten in place after
 * parsing.
 */
package cn.dradanor.utils.weatherhelper;

import java.util.List;

/**
 * {"tmp":"23","condCode":10,"dayList":[{"dayCondCode":305,"min":18,"max":26},...]}; condCode is an
 * app code, dayCondCode the server's until HefengWeather.getWeatherCode maps it.
 */
public class YWeather {

    private String tmp;
    private int condCode;
    private List<DayListBean> dayList;

    public String getTmp() {
        return tmp;
    }

    public int getCondCode() {
        return condCode;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public static class DayListBean {
        private int dayCondCode;
        private int min;
        private int max;

        public int getDayCondCode() {
            return dayCondCode;
        }

        public void setDayCondCode(int dayCondCode) {
            this.dayCondCode = dayCondCode;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }
}
