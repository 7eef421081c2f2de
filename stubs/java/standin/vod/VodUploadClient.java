// Stand-in for the short-video upload service of a cloud video host (Aliyun VOD, reached with STS
// credentials), which cannot be had: it PUTs the video and its cover to the backend's file store
// (base + "files/<id>.mp4" and ".jpg"), where the backend serves them, under a new video id.
// Callbacks come on the main thread.
package standin.vod;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class VodUploadClient {

    public interface Callback {
        void onProgress(long uploaded, long total);

        void onSuccess(String videoId, String coverUrl);

        void onFailure(String message);
    }

    private final String base;

    public VodUploadClient(String base) {
        this.base = base;
    }

    /** Uploads <id>.mp4 and <id>.jpg; refuses an upload without credentials. */
    public void upload(final String accessKeyId, final String securityToken, final String videoPath,
                       final String coverPath, final Callback callback) {
        new AsyncTask<Void, Long, String>() {
            private String error;

            @Override
            protected String doInBackground(Void... voids) {
                if (accessKeyId == null || accessKeyId.isEmpty() || securityToken == null) {
                    error = "no upload credentials";
                    return null;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                File video = new File(videoPath), cover = new File(coverPath);
                long total = video.length() + cover.length();
                try {
                    long done = put(video, id + ".mp4", 0, total);
                    put(cover, id + ".jpg", done, total);
                    return id;
                } catch (IOException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            private long put(File from, String name, long done, long total) throws IOException {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "files/" + name).openConnection();
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(from.length());
                InputStream in = new FileInputStream(from);
                OutputStream out = c.getOutputStream();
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
                if (c.getResponseCode() != 200) throw new IOException("upload refused: " + c.getResponseCode());
                c.disconnect();
                return done;
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                callback.onProgress(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(String id) {
                if (id == null) callback.onFailure(error);
                else callback.onSuccess(id, base + "files/" + id + ".jpg");
            }
        }.execute();
    }
}
