/*
 * A plain mutable record: setters store values unchanged and getters return them, with no checks
 * or conversions. Every field starts as null until it is set, so readers must handle null for any
 * field the back end leaves out.
 */
package com.pelvolin.snapshot.model;

import java.util.Date;
import java.util.List;

/**
 * A reported case as the back end returns it in lists and details.
 */
public class CaseEntity {
    private String caseId;
    private String caseNum;
    /**
     * The report time is held as a Date here, while CaseReq carries its report time as a String,
     * so moving between the two needs a conversion.
     */
    private Date reportTime;
    private String location;
    /**
     * State is free text; this class does not check it against any fixed set of values.
     */
    private String state;
    private String citycaseDescription;
    private String operateDesc;
    private List<String> images;
    private String video;
    private String image;
    private String bonusGrantUnit;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCitycaseDescription() {
        return citycaseDescription;
    }

    public void setCitycaseDescription(String citycaseDescription) {
        this.citycaseDescription = citycaseDescription;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The caller's list is stored as it is, not copied, so later changes to that list show through
     * getImages. The images list and the single image field are kept side by side, and nothing
     * here relates them.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBonusGrantUnit() {
        return bonusGrantUnit;
    }

    /**
     * No validation is done here; any String, including null, is accepted.
     */
    public void setBonusGrantUnit(String bonusGrantUnit) {
        this.bonusGrantUnit = bonusGrantUnit;
    }
}
