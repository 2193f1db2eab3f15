/*
 * What a screen that changes an order is told: success or failure, each with a message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

public interface ChangeOrderView {

    void successOrder(String msg);

    void failOrder(String msg);
}
