package com.drabenex.android.xmediator.device_properties.domain;

import android.app.Application;

import java.util.Map;

/**
 * getProperties returns an untyped Map, so callers cast the entries themselves.
 */
public interface DevicePropertiesProvider {
    Map getProperties();

    void initialize(Application application);
}
