package com.norrolor.personal.api;

import com.norrolor.personal.AppConfig2;

public final class DeviceApi {

    /**
     * The only member here; built once at class initialization from AppConfig2 values.
     */
    public static String deviceUrl = AppConfig2.getBackgroundColor() + "Core/" + AppConfig2.getTitleColor() + "/Device?";
}
