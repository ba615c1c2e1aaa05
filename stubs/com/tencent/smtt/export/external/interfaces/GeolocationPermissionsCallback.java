/*
 * Stand-in for the Tencent X5 web engine's geolocation permission callback
 * (com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback), which cannot be
 * had here.
 */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
