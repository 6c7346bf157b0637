// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota), which no registry serves: an OTA failure.
package com.bluetrum.fota.bluetooth;

public interface OtaError {
    String getDescription();
}
