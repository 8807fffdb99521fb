/*
 * Marker interface with no members, used as the view type of both presenters.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Model;

public interface LoginView extends Model {
}
