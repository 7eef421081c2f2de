/*
 * A Glide module that makes images decode as ARGB_8888 and moves Glide's disk cache to a
 * size-capped directory on external storage.
 */
package com.ellafen.myutils.tool;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ## 加载图片设置项
        //1.设置Glide的默认编码格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        //2. 定制Glide磁盘缓存
        //自定义缓存(存储卡)目录和最大存储量(缓存目录名，最大缓存量)
        File directory = Environment.getExternalStorageDirectory();
        // The path is built as external storage root, then Config.getProjectName(), then "cache".
        String downloadPath = directory + File.separator +Config.getProjectName() + File.separator + "cache";
        // 100*1000*1000 is 100,000,000 bytes (decimal), about 95.4 MiB, and it still fits in an
        // int.
        int downloadMaxSize = 100*1000*1000;//100M
        builder.setDiskCache(new DiskLruCacheFactory(downloadPath, downloadMaxSize));//自定义缓存(存储卡)目录和最大存储量
    }

    /**
     * Registers no components, so Glide's default loaders stay in use.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
