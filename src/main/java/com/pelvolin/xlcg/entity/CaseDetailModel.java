/*
 * Plain data holders for one case record: an outer object carries msg, code and type strings plus
 * one CaseDetailSerdataModel, which holds the case's fields and three nested lists. fvlist holds
 * FvlistModel entries recording who handled a step, in which department and when. nextPaths holds
 * NextPathsModel entries naming a path with its URL, popup size, action type and node. No method
 * validates or converts anything: each setter stores the reference it gets and each getter returns
 * that same reference, so a list changed after a get also changes the model.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Outer holder; none of its four fields is initialised, so a fresh instance returns null from
 * every getter until the matching setter is called. No serialVersionUID is declared, so Java
 * computes one from the class shape; adding or removing fields changes it, and a stream written
 * before such a change will no longer read back.
 */
public class CaseDetailModel implements Serializable {

    private String msg;
    private String code;
    private String type;
    /**
     * A single nested object, not a list; callers reach the case's fields as getSerdata().getX(),
     * which throws NullPointerException if serdata was never set.
     */
    private CaseDetailSerdataModel serdata;

    /**
     * Prints only code and serdata, leaving out msg and type, so those two never show in output
     * built from this method. A null serdata prints as the text null; a set one expands through
     * CaseDetailSerdataModel.toString and, in turn, through each list element's own toString.
     */
    @Override
    public String toString() {
        return "CaseDetailModel{" +
                "code='" + code + '\'' +
                ", serdata=" + serdata +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSerdata(CaseDetailSerdataModel serdata) {
        this.serdata = serdata;
    }

    public CaseDetailSerdataModel getSerdata() {
        return serdata;
    }

    /**
     * Case body: every scalar, including coordinates and times, is kept as a String, so any
     * parsing into numbers or dates is left to whoever reads it. Five fields are lists. images,
     * images_task and video_task are raw List types, so the compiler checks nothing about their
     * elements, while fvlist and nextPaths are typed. When the outer model is serialized this
     * object goes with it, and a raw list holding a non-serializable element makes serialization
     * fail with NotSerializableException.
     */
    public static class CaseDetailSerdataModel implements Serializable {

        private String image;
        private String address;
        private String caseNum;
        /**
         * Latitude and longitude are separate String fields and nothing keeps them paired, so a
         * caller can set one without the other and the getters will then return a half-filled
         * position.
         */
        private String latitude;
        private String video;
        private String reportPerson;
        private String satisfaction;
        private String caseType;
        private String reportPersonId;
        private String caseId;
        private String citycaseDescription;
        private String location;
        private String state;
        private String processImg; //立案领导批示
        private String longitude;
        private String reportTime;
        /**
         * Raw List: elements come back as Object, so a reader must cast each one, and a wrong
         * guess fails with ClassCastException only at that cast, not when the list is stored.
         */
        private List images;
        /**
         * Kept in the order supplied; the class neither sorts it by operateTime or receiveTime nor
         * removes duplicates.
         */
        private List<FvlistModel> fvlist;
        private List images_task;
        private List video_task;
        /**
         * Each entry describes one path. An entry points back to this case only through its own
         * caseId field, and nothing here fills that in from this object's caseId.
         */
        private List<NextPathsModel> nextPaths;

        /**
         * Lists print through their own toString, so the elements of fvlist and nextPaths use
         * their overridden toString; a null list prints as null rather than [].
         */
        @Override
        public String toString() {
            return "CaseDetailSerdataModel{" +
                    "image='" + image + '\'' +
                    ", address='" + address + '\'' +
                    ", caseNum='" + caseNum + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", video='" + video + '\'' +
                    ", reportPerson='" + reportPerson + '\'' +
                    ", satisfaction='" + satisfaction + '\'' +
                    ", caseType='" + caseType + '\'' +
                    ", reportPersonId='" + reportPersonId + '\'' +
                    ", caseId='" + caseId + '\'' +
                    ", citycaseDescription='" + citycaseDescription + '\'' +
                    ", location='" + location + '\'' +
                    ", state='" + state + '\'' +
                    ", processImg='" + processImg + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", reportTime='" + reportTime + '\'' +
                    ", images=" + images +
                    ", fvlist=" + fvlist +
                    ", images_task=" + images_task +
                    ", video_task=" + video_task +
                    ", nextPaths=" + nextPaths +
                    '}';
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(String satisfaction) {
            this.satisfaction = satisfaction;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Returns the stored reference with no copy, so adding to the returned list adds to this
         * model.
         */
        public List getImages() {
            return images;
        }

        public void setImages(List images) {
            this.images = images;
        }

        public List<FvlistModel> getFvlist() {
            return fvlist;
        }

        public void setFvlist(List<FvlistModel> fvlist) {
            this.fvlist = fvlist;
        }

        public List getImages_task() {
            return images_task;
        }

        public void setImages_task(List images_task) {
            this.images_task = images_task;
        }

        public List getVideo_task() {
            return video_task;
        }

        public void setVideo_task(List video_task) {
            this.video_task = video_task;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setProcessImg(String processImg) {
            this.processImg = processImg;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getProcessImg() {
            return processImg;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setNextPaths(List<NextPathsModel> nextPaths) {
            this.nextPaths = nextPaths;
        }

        public List<NextPathsModel> getNextPaths() {
            return nextPaths;
        }

        /**
         * One path entry. popupWidth and popupHeight are Strings like the other fields, so a
         * numeric size must be parsed by the reader, and a null or non-numeric value is not caught
         * here.
         */
        public static class NextPathsModel implements Serializable {
            private String path;
            private String pathUrl;
            private String popupWidth;
            private String popupHeight;
            private String pathName;
            private String actType;
            private String node;
            /**
             * Set only through setCaseId; no constructor or other method copies it from the
             * enclosing case.
             */
            private String caseId;

            /**
             * Prints every field except caseId, so two entries that differ only in caseId look
             * identical in this output.
             */
            @Override
            public String toString() {
                return "NextPathsModel{" +
                        "popupWidth='" + popupWidth + '\'' +
                        ", popupHeight='" + popupHeight + '\'' +
                        ", pathName='" + pathName + '\'' +
                        ", path='" + path + '\'' +
                        ", pathUrl='" + pathUrl + '\'' +
                        ", actType='" + actType + '\'' +
                        ", node='" + node + '\'' +
                        '}';
            }

            public String getPopupWidth() {
                return popupWidth;
            }

            public void setPopupWidth(String popupWidth) {
                this.popupWidth = popupWidth;
            }

            public String getPopupHeight() {
                return popupHeight;
            }

            public void setPopupHeight(String popupHeight) {
                this.popupHeight = popupHeight;
            }

            public String getPathName() {
                return pathName;
            }

            public void setPathName(String pathName) {
                this.pathName = pathName;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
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

            public String getNode() {
                return node;
            }

            public void setNode(String node) {
                this.node = node;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getCaseId() {
                return caseId;
            }
        }

        /**
         * One step in a case's handling: the department, role and person involved, with
         * operateTime, receiveTime and a comment. All of these are Strings, and none is checked.
         */
        public static class FvlistModel implements Serializable {

            private String depart;
            private String departId;
            private String role;
            private String personName;
            /**
             * Times are Strings, so comparing or ordering two records needs parsing first; the
             * class checks no order between receiveTime and operateTime.
             */
            private String operateTime;
            private String path;
            private String comment;
            private String receiveTime;
            private String personId;

            @Override
            public String toString() {
                return "FvlistModel{" +
                        "depart='" + depart + '\'' +
                        ", departId='" + departId + '\'' +
                        ", role='" + role + '\'' +
                        ", personName='" + personName + '\'' +
                        ", operateTime='" + operateTime + '\'' +
                        ", path='" + path + '\'' +
                        ", comment='" + comment + '\'' +
                        ", receiveTime='" + receiveTime + '\'' +
                        ", personId='" + personId + '\'' +
                        '}';
            }

            public String getDepart() {
                return depart;
            }

            public void setDepart(String depart) {
                this.depart = depart;
            }

            public String getDepartId() {
                return departId;
            }

            public void setDepartId(String departId) {
                this.departId = departId;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }
        }
    }
}
