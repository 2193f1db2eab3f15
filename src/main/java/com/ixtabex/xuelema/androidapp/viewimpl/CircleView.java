package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.List;
import java.util.Map;

/**
 * What the circle's screens are told by CirclePresenterImpl.
 */
public interface CircleView {
    void successPublishCircle(String msg);

    void failPublishCircle(String msg);

    void successCircleList(List<Map<String, Object>> list);

    void successCircleComment(List<Map<String, Object>> list);
}
