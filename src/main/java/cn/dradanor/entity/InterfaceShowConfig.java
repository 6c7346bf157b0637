package cn.dradanor.entity;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;

import java.io.Serializable;

/**
 * What the watch's function control says about the app's screens.
 */
public class InterfaceShowConfig implements Serializable {

    private final boolean newType;

    public InterfaceShowConfig(K6_DATA_TYPE_FUNCTION_CONTROL functionControl) {
        newType = functionControl.isNewType();
    }
}
