/*
 * Marker type for the single-game SDK controller; it adds no members to Controller.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.h.Controller;

public interface SingleSdkInterface extends Controller {

}
