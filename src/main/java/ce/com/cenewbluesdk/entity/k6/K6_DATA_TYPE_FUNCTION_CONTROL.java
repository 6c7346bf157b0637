package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

/**
 * The watch's FUNCTION_CONTROL answer: byte 0 is 1 when the watch takes the weather service's own
 * condition codes, 0 when it wants its older codes.
 */
public class K6_DATA_TYPE_FUNCTION_CONTROL implements Serializable {
    byte weather_code_type;

    public K6_DATA_TYPE_FUNCTION_CONTROL(byte[] bytes) {
        weather_code_type = bytes[0];
    }

    public boolean isNewType() {
        return weather_code_type == 1;
    }
}
