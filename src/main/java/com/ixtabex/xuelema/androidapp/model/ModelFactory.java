/*
 * One shared factory; getCircleModelImpl passes on whatever CircleModelImpl.getInstance() returns,
 * so callers get models without naming their classes.
 */
package com.ixtabex.xuelema.androidapp.model;

import com.ixtabex.xuelema.androidapp.model.impl.CircleModelImpl;

/**
 * Hands the presenters their models.
 */
public class ModelFactory {
    private static final ModelFactory instance = new ModelFactory();

    public static ModelFactory getInstance() {
        return instance;
    }

    public CircleModel getCircleModelImpl() {
        return CircleModelImpl.getInstance();
    }
}
