package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.Map;

/**
 * What the post's detail screen is told by CirclePresenterImpl.
 */
public interface CircleDetailView {
    void successCircle(Map<String, Object> map);

    void failDetail(String msg);
}
