/*
 * Subclass of FileProvider that adds no behavior and inherits everything unchanged.
 */
package com.ellafen.todayperiphery.receiver;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
