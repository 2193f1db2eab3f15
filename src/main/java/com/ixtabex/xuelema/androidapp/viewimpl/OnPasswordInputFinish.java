/*
 * Called by PasswordView when its entry reaches six digits.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

public interface OnPasswordInputFinish {

    void inputFinish();
}
