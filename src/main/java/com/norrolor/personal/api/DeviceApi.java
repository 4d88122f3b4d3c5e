package com.norrolor.personal.api;

import com.norrolor.personal.AppSettings;

public final class DeviceApi {

    /**
     * The only member here; built once at class initialization from AppSettings values.
     */
    public static String deviceUrl = AppSettings.getServerRoot() + "Core/" + AppSettings.getApiVersion() + "/Device?";
}
