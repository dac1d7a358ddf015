/*
 * A Serializable upload reply: a code plus a nested serdata object holding the stored file's id
 * and path. Both levels are filled through setters, so serdata stays null until it is set.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;

/**
 * @Description:    上传图片、视频返回类
 */
public class UploadPicSucModel implements Serializable {

    private String code;
    private UploadPicSucSerdataModel serdata;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UploadPicSucSerdataModel getSerdata() {
        return serdata;
    }

    public void setSerdata(UploadPicSucSerdataModel serdata) {
        this.serdata = serdata;
    }

    /**
     * Static, so it can be created without an outer UploadPicSucModel instance.
     */
    public static class UploadPicSucSerdataModel implements Serializable {
        private String fileId;
        private String path;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
