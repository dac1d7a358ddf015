/*
 * Stores one entry of a task's handling history, kept in CaseTaskEntity.fvlist. It is a mutable
 * bean with unchecked accessors. Times stay as strings and are never parsed here.
 */
package com.pelvolin.snapshot.model;

public class FvlistModel {

    private String comment;
    private String path;
    private String role;
    private String operateTime;
    /**
     * Typed as Object, like depart and personName, so the field holds whatever value
     * deserialization produced, possibly null. Callers must check its type before casting or
     * displaying it.
     */
    private Object departId;
    private Object depart;
    private Object personName;
    /**
     * Kept as raw text alongside operateTime. Any ordering or duration needs parsing by the
     * caller.
     */
    private String receiveTime;
    private String personId;

    public Object getPersonName() {
        return personName;
    }

    public void setPersonName(Object personName) {
        this.personName = personName;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public Object getDepartId() {
        return departId;
    }

    public void setDepartId(Object departId) {
        this.departId = departId;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Object getDepart() {
        return depart;
    }

    public void setDepart(Object depart) {
        this.depart = depart;
    }
}
