package com.ixtabex.xuelema.androidapp.entities;

/**
 * A grade a teacher can teach; the list of grades is ordered by their ids, from 1.
 */
public class GradeEntity {
    private String name;

    public String getName() {
        return name;
    }
}
