package cn.dradanor.utils.weatherhelper;

/**
 * Weather server answer {"code":0,"result":{...}}.
 */
public class HefengWeather {

    private YWeather result;

    public YWeather getResult() {
        return result;
    }

    /**
     * Server day code (QWeather numbering) to the app's code: 10 sunny, 11 cloudy, 12 overcast,
     * 13 shower, 14 thunder shower, 15/16/17 light/moderate/heavy rain, 18 sleet, 19/20/21
     * light/moderate/heavy snow, 22 fog, 23 haze or sand; anything else 10.
     */
    public int getWeatherCode(int code) {
        switch (code) {
            case 101: case 102: case 103:
                return 11;
            case 104:
                return 12;
            case 300: case 301:
                return 13;
            case 302: case 303: case 304:
                return 14;
            case 305: case 309: case 313:
                return 15;
            case 306: case 314: case 399:
                return 16;
            case 307: case 308: case 310: case 311: case 312: case 315: case 316: case 317: case 318:
                return 17;
            case 404: case 405: case 406:
                return 18;
            case 400: case 407:
                return 19;
            case 401: case 408: case 499:
                return 20;
            case 402: case 403: case 409: case 410:
                return 21;
            case 500: case 501: case 509: case 510: case 514: case 515:
                return 22;
            case 502: case 503: case 504: case 507: case 508: case 511: case 512: case 513:
                return 23;
            default:
                return 10;
        }
    }
}
