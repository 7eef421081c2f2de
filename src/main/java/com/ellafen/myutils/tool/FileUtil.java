package com.ellafen.myutils.tool;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /** A file of that name in <external storage>/<project>/cache/, the folder created if missing. */
    public static File getFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                Config.getProjectName() + File.separator + Config.getCacheImage());
        dir.mkdirs();
        return new File(dir, name);
    }
}
