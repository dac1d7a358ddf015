/*
 * Holds one workflow task record as the server returns it, both from BizApi.caseTaskDetail and as
 * the items of getTaskListOwnPageData pages. The class is a mutable bean: every field is reached
 * only through an unchecked getter and setter, with no validation, defaults or copying. Its lists
 * carry the task's possible next steps (nextPaths) and its handling history (fvlist, of
 * FvlistModel). A nested NextPathsDTO describes a path with the same shape as a next step, holding
 * every attribute as a string.
 */
package com.pelvolin.snapshot.model;

import com.pelvolin.xlcg.entity.CaseDetailModel.CaseDetailSerdataModel.NextPathsModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fields start as null, except canIwithdraw, which starts as false, until a setter or the response
 * converter fills them.
 */
public class CaseTaskEntity {

    /**
     * A string rather than a boolean, so callers must compare its text; a missing value reads as
     * null, not false.
     */
    private String isEnd;
    private String state;
    /**
     * The only typed date here, so whatever converts the response must parse it. Coordinates, by
     * contrast, stay strings and must be parsed by callers.
     */
    private Date reportTime;
    private String location;
    private String reportPerson;
    private String citycaseDescription;
    private String longitude;
    private String address;
    private boolean canIwithdraw;
    private String assignee;
    private String latitude;
    private String reportPersonId;
    private String processImg;
    private String taskid;
    /**
     * Element type comes from the xlcg entity package, not from the nested NextPathsDTO below.
     */
    private ArrayList<NextPathsModel> nextPaths;
    /**
     * Ordered handling history entries; each entry's person and department fields are untyped
     * Objects.
     */
    private ArrayList<FvlistModel> fvlist;
    private String image;
    private String caseId;

    private String caseType;
    private String caseNum;
    private String video;
    private String video_task;


    /**
     * Holds image references as strings. The task-side list below has no declared element type.
     */
    private ArrayList<String> images;
    /**
     * A wildcard list: reading yields Object and nothing but null can be added through this
     * reference. Callers must cast each element themselves.
     */
    private ArrayList<?> images_task;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isCanIwithdraw() {
        return canIwithdraw;
    }

    public void setCanIwithdraw(boolean canIwithdraw) {
        this.canIwithdraw = canIwithdraw;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getReportPerson() {
        return reportPerson;
    }

    public void setReportPerson(String reportPerson) {
        this.reportPerson = reportPerson;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }


    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getReportPersonId() {
        return reportPersonId;
    }

    public void setReportPersonId(String reportPersonId) {
        this.reportPersonId = reportPersonId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getVideo_task() {
        return video_task;
    }

    public void setVideo_task(String video_task) {
        this.video_task = video_task;
    }


    public String getCitycaseDescription() {
        return citycaseDescription;
    }

    public void setCitycaseDescription(String citycaseDescription) {
        this.citycaseDescription = citycaseDescription;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProcessImg() {
        return processImg;
    }

    public void setProcessImg(String processImg) {
        this.processImg = processImg;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this entity. The same
     * holds for every list getter here.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<NextPathsModel> getNextPaths() {
        return nextPaths;
    }

    public void setNextPaths(ArrayList<NextPathsModel> nextPaths) {
        this.nextPaths = nextPaths;
    }

    public ArrayList<FvlistModel> getFvlist() {
        return fvlist;
    }

    public void setFvlist(ArrayList<FvlistModel> fvlist) {
        this.fvlist = fvlist;
    }

    public ArrayList<?> getImages_task() {
        return images_task;
    }

    /**
     * Accepts an ArrayList of any element type, so nothing checks what kind of items it holds.
     */
    public void setImages_task(ArrayList<?> images_task) {
        this.images_task = images_task;
    }


    /**
     * Path descriptor with string-only attributes. Width and height arrive as text and need
     * parsing before use as sizes.
     */
    public static class NextPathsDTO {
        /**
         * pathName : 击上报案发
         * node : ads_task_start
         * path : ads_task_start_0
         * popupHeight : 400
         * pathUrl :
         * actType : userTask
         * popupWidth : 400
         */

        private String pathName;
        private String node;
        private String path;
        private String popupHeight;
        private String pathUrl;
        private String actType;
        private String popupWidth;

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public String getNode() {
            return node;
        }

        public void setNode(String node) {
            this.node = node;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPopupHeight() {
            return popupHeight;
        }

        public void setPopupHeight(String popupHeight) {
            this.popupHeight = popupHeight;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public String getActType() {
            return actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public String getPopupWidth() {
            return popupWidth;
        }

        public void setPopupWidth(String popupWidth) {
            this.popupWidth = popupWidth;
        }
    }


}
