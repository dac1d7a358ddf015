package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:    处置附件（图片、视频）返回类
 */
public class ProcessPhotoModel implements Serializable {

    private String code;
    private List<ProcessPhotoLitterModel> serdata;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ProcessPhotoLitterModel> getSerdata() {
        return serdata;
    }

    public void setSerdata(List<ProcessPhotoLitterModel> serdata) {
        this.serdata = serdata;
    }

    /**
     * One attachment: path, file id and type ("image" or "video"). isLastOne marks the "add"
     * entry at the end of the list; it stays null for entries read from the server.
     */
    public static class ProcessPhotoLitterModel implements Serializable {
        private String path;
        private String fid;
        private String type;
        private Boolean isLastOne;

        public ProcessPhotoLitterModel(String path, Boolean isLastOne, Boolean isPic, String fid) {
            this.path = path;
            this.isLastOne = isLastOne;
            this.type = isPic ? "image" : "video";
            this.fid = fid;
        }

        public String getPath() {
            return path;
        }

        public String getFid() {
            return fid;
        }

        public String getType() {
            return type;
        }

        public Boolean getIsLastOne() {
            return isLastOne;
        }
    }
}
