/*
 * Callback with one method for each kind of detection: tampering, a debugger or an emulator.
 */
package com.m3839.sdk.anti.guard;

public interface GuardListener {
    void onTamperDetected();

    void onDebugDetected();

    void onEmulatorDetected();
}
