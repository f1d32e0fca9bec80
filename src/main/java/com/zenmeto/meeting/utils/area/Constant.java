/*
 * Holds the file name of the China city data JSON.
 */
package com.zenmeto.meeting.utils.area;

public class Constant {

    public static final String CITY_DATA = "china_city_data.json";
}
