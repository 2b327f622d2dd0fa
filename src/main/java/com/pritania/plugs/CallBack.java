package com.pritania.plugs;

/**
 * Untyped result callback of the ad and dialog flows; the value may be null, a number or a flag.
 */
public interface CallBack {
    void call(Object result);
}
