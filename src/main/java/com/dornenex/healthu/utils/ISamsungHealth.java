/*
 * Callback that hands an integer result code to its implementer.
 */
package com.dornenex.healthu.utils;

public interface ISamsungHealth {
    void resultCode(int code);
}
