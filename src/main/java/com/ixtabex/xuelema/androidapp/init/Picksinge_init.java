/*
 * Argument-free callback hook that the implementer runs when signalled.
 */
package com.ixtabex.xuelema.androidapp.init;

public interface Picksinge_init {

    void huidiao();
}
