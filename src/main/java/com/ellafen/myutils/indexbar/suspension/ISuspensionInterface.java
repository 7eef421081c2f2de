/*
 * Contract for items exposing a suspension tag string and a show flag.
 */
package com.ellafen.myutils.indexbar.suspension;

public interface ISuspensionInterface {

    public String getSuspensionTag();

    public boolean isShowSuspension();
}
