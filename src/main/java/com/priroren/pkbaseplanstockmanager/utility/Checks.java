package com.priroren.pkbaseplanstockmanager.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Checks {

    /**
     * The device's current date, as the sale and purchase bills show and store it.
     */
    public String getDeviceTime() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }
}
