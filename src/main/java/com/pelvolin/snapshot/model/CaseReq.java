/*
 * A mutable request body for saving a case. Every field is a String and starts as null, so a
 * caller sets only what it has. Coordinates, report time and ids all travel as text, and nothing
 * here parses or validates them.
 */
package com.pelvolin.snapshot.model;

/**
 * A case being reported, as the save call sends it.
 */
public class CaseReq {
    private String caseId;
    /**
     * Longitude and latitude are stored as independent text. Nothing checks that both are set or
     * that either one is a number.
     */
    private String longitude;
    private String latitude;
    /**
     * The report time is text here, unlike the Date in CaseEntity, so its format is whatever the
     * caller writes into it.
     */
    private String reportTime;
    private String address;
    /**
     * Address and location are two separate fields with no link between them; setting one leaves
     * the other unchanged.
     */
    private String location;
    private String description;
    /**
     * The reporter's id and name are set separately, and nothing checks that they refer to the
     * same person.
     */
    private String reportPersonId;
    private String reportPerson;
    /**
     * Holds a single image value as one String, unlike the images list in CaseEntity.
     */
    private String imgUrl;
    private String departCode;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReportPersonId() {
        return reportPersonId;
    }

    public void setReportPersonId(String reportPersonId) {
        this.reportPersonId = reportPersonId;
    }

    public String getReportPerson() {
        return reportPerson;
    }

    public void setReportPerson(String reportPerson) {
        this.reportPerson = reportPerson;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }
}
