/*
 * Sends one suggestion for another user's growth tree and reports the server's answer. The submit
 * button posts the signed-in user's id, the tree owner's id and the typed text. This page is the
 * ChangeOrderView that receives the outcome.
 */
package com.ixtabex.xuelema.androidapp;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;

import modle.getdata.Getdata;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 写建议: the signed-in user writes a suggestion for the owner of a growth tree (extra "userId"); the server keeps it.
 */
@EActivity(R.layout.activity_tree_suggest)
public class TreeSuggestActivity extends MyBaseActivity implements ChangeOrderView {
    @ViewById(R.id.suggest_back)
    RelativeLayout backRl;
    @ViewById(R.id.suggest_edit)
    EditText suggestEdit;
    @ViewById(R.id.suggest_submit)
    TextView submitTv;
    private int userId;

    @Override
    public void before() {
        super.before();
        // Defaults to 0 when no userId extra is given.
        userId = getIntent().getIntExtra("userId", 0);
    }

    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, so taps repeated before the reply send the text
                // again.
                new Getdata().addTreeSuggest(Integer.parseInt(User_id.getUid()), userId,
                        suggestEdit.getText().toString(), TreeSuggestActivity.this);
            }
        });
    }

    @Override
    public void successOrder(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Closing only on success keeps the page, and the typed text, open after a failure so it
        // can be sent again.
        finish();
    }

    @Override
    public void failOrder(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
