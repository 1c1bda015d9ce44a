/*
 * Holds three text fields of a parsed profile, each with a plain getter and setter. A field the
 * reply lacks stays null.
 */
package com.dornenex.healthu.entity;

/**
 * The LinkedIn profile carried as responseData in ThirdLnGetPersonBean.
 */
public class ThirdLnResponseData {

    private String id;
    private String formattedName;
    /**
     * Null when the profile carries no email.
     */
    private String emailAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
