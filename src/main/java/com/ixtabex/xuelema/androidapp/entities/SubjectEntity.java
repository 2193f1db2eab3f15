package com.ixtabex.xuelema.androidapp.entities;

/**
 * A subject a course can teach, one child of a subject group.
 */
public class SubjectEntity {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
