/*
 * Records the server's id, path and type for one stored file, all as text that is set and read
 * through plain accessors.
 */
package com.pelvolin.comm.model;

/**
 * A file the server keeps after an upload.
 */
public class FileUploadEntity {
    /**
     * All three fields stay null until set.
     */
    private String fileId;
    private String path;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
