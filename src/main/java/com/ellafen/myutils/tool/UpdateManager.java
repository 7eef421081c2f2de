package com.ellafen.myutils.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the new version; on consent downloads the APK from apkUrl with a progress bar and
 * opens the installer. Callers decide beforehand that a newer version exists.
 */
public class UpdateManager {
    private final Context context;
    private final String apkUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void checkUpdateInfo() {
        DiaLogUtils.showDialog(context, "发现新版本", "是否下载并安装新版本?", "以后再说", "立即更新",
                new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        download();
                    }

                    @Override
                    public void dismiss() {
                    }
                });
    }

    private void download() {
        final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("正在下载").setView(bar)
                .setCancelable(false).show();
        final File apk = new File(context.getExternalCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    int total = conn.getContentLength();
                    in = conn.getInputStream();
                    out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            final int p = (int) (done * 100 / total);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    bar.setProgress(p);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (success) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Toaster.showToast(context, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
