package standin.vod;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Stand-in for the short-video upload service of a cloud video host (Aliyun VOD, reached with STS
 * credentials), which cannot be had: it stores the video and its cover in a local folder, where
 * the backend stand-in serves them, under a new video id. Callbacks come on the main thread.
 */
public class VodUploadClient {

    public interface Callback {
        void onProgress(long uploaded, long total);

        void onSuccess(String videoId, String coverUrl);

        void onFailure(String message);
    }

    private final File store;

    public VodUploadClient(File store) {
        this.store = store;
    }

    /** Stores store/<id>.mp4 and store/<id>.jpg; refuses an upload without credentials. */
    public void upload(final String accessKeyId, final String securityToken, final String videoPath,
                       final String coverPath, final Callback callback) {
        new AsyncTask<Void, Long, String>() {
            private String error;
            private File cover;

            @Override
            protected String doInBackground(Void... voids) {
                if (accessKeyId == null || accessKeyId.isEmpty() || securityToken == null) {
                    error = "no upload credentials";
                    return null;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                File video = new File(videoPath);
                cover = new File(store, id + ".jpg");
                long total = video.length() + new File(coverPath).length();
                try {
                    store.mkdirs();
                    long done = copy(video, new File(store, id + ".mp4"), 0, total);
                    copy(new File(coverPath), cover, done, total);
                    return id;
                } catch (IOException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            private long copy(File from, File to, long done, long total) throws IOException {
                InputStream in = new FileInputStream(from);
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        publishProgress(done, total);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return done;
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                callback.onProgress(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(String id) {
                if (id == null) callback.onFailure(error);
                else callback.onSuccess(id, cover.getAbsolutePath());
            }
        }.execute();
    }
}
