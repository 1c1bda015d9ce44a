/*
 * Data holder for an int status code, a response string and a location string, with accessors and
 * a toString that prints all three; it does no parsing or validation.
 */
package com.dornenex.healthu.entity;

public class ThirdLnGetPersonBean {

    /**
     * Field names start with capitals and the setter parameters reuse them, so this. is what
     * separates the field from the parameter.
     */
    private int StatusCode;
    private String responseData;
    private String Location;

    @Override
    public String toString() {
        return "ThirdLnGetPersonBean{" +
                "StatusCode=" + StatusCode +
                ", responseData='" + responseData + '\'' +
                ", Location='" + Location + '\'' +
                '}';
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

}
