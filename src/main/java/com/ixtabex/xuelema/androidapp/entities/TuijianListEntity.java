package com.ixtabex.xuelema.androidapp.entities;

import java.util.List;

import modle.JieYse.Erre;

/**
 * A server answer whose content is the recommended teachers, one TeacherEntity each.
 */
public class TuijianListEntity extends Erre {
    private List<TeacherEntity> content;

    public List<TeacherEntity> getContent() {
        return content;
    }
}
