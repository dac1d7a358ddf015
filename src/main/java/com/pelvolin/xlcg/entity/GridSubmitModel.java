/*
 * A Serializable bag of submit parameters, filled through setters. Every field is a String and is
 * null until set, and no field is checked or converted here. Callers decide which fields a given
 * step needs.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;

/**
 * 下一步提交的参数：案件、路径、节点、部门、人员、惯用语与详情说明
 */
public class GridSubmitModel implements Serializable {

    private String id;
    private String path;
    private String nextnode;
    private String role;
    private String departId;
    /**
     * The people are held as one String rather than a list.
     */
    private String persons;
    private String userId;
    /**
     * The comment text and its type are independent fields; nothing here ties one to the other or
     * requires both.
     */
    private String comment;
    private String commentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNextnode() {
        return nextnode;
    }

    public void setNextnode(String nextnode) {
        this.nextnode = nextnode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getUserId() {
        // userId is separate from persons and role. This class keeps no rule linking them.
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }
}
