/*
 * Mirrors a nested location result. The city is reached through
 * getResult().getAddressComponent().getCity(), and any level may be null, so callers must check
 * each step.
 */
package com.zenmeto.meeting.bean;

public class LocationModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private AddressComponent addressComponent;

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }
    }

    public static class AddressComponent {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
