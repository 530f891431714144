/*
 * Stand-in for com.tbruyelle.rxpermissions2.Permission of the RxPermissions 2 library (not served
 * by Maven Central): the result for one permission, as RxPermissions.requestEach reports it.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
