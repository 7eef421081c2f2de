// Stand-in for the Amap search SDK's status: 1000 means success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException(int errorCode) { this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
