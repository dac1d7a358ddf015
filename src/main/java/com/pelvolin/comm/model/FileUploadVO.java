/*
 * Holds only the path of one local file, given when the object is built and changeable later
 * through its setter.
 */
package com.pelvolin.comm.model;

/**
 * A local file waiting to be uploaded.
 */
public class FileUploadVO {
    private String localFilePath;

    public FileUploadVO(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
