/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ellafen.todayperiphery.utils;

public class BitmapCompress {
}
