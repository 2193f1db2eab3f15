/*
 * Inflates its layout into itself, watches the one EditText inside and calls the listener when the
 * text reaches six characters. The getters hand out the entry's text and the layout's close and
 * forget views.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hanya.gxls.R;

/**
 * Entry of the 6-digit pay password, with its close icon and its "forgot" text; tells its listener once all six
 * digits are in.
 */
public class PasswordView extends LinearLayout {
    private static final int LENGTH = 6;

    private final EditText passwordEdit;
    private OnPasswordInputFinish onFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view and must contain password_edit,
        // password_cancel_image and password_forget_tv.
        LayoutInflater.from(context).inflate(R.layout.password_view, this, true);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length becomes exactly six, so deleting a digit and typing
                // it again calls the listener again; clearing never does.
                if (s.length() == LENGTH && onFinish != null) {
                    onFinish.inputFinish();
                }
            }
        });
    }

    /**
     * Passing null stops the calls.
     */
    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        this.onFinish = onFinish;
    }

    public String getStrPassword() {
        return passwordEdit.getText().toString();
    }

    public void clearPassword() {
        passwordEdit.setText("");
    }

    /** Puts the entry point after the given digit (-1: before the first). */
    public void setCurrentIndex(int index) {
        // The place is clamped to the text typed so far: with two digits entered, index 4 puts it
        // at 2, after the last digit.
        passwordEdit.setSelection(Math.min(index + 1, passwordEdit.length()));
    }

    public ImageView getCancelImageView() {
        return (ImageView) findViewById(R.id.password_cancel_image);
    }

    public TextView getForgetTextView() {
        return (TextView) findViewById(R.id.password_forget_tv);
    }
}
