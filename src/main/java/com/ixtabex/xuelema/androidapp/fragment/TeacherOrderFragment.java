/*
 * Support-library fragment whose only behaviour is inflating fragment_teacher_order, without
 * attaching it, as its view; it keeps no state and loads no data.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hanya.gxls.R;

public class TeacherOrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_order, container, false);
    }
}
