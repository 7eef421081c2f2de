// Backend stand-in (test scope): a small working replacement of the app's server. A plain HTTP
// server on loopback answers each PUT path of the app's reposition interfaces with JSON computed
// from the in-memory Store, and serves uploaded files (GET /files/<name>), QR codes (GET /qr?t=)
// and share pages (GET /p/<id>).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.server.Store.*;

public class Backend {
    interface Route {
        Object run(Req r) throws Exception;
    }

    /** One request: its JSON body and the caller found by its token "_t". */
    static class Req {
        final Store st;
        final JsonObject b;

        Req(Store st, JsonObject b) {
            this.st = st;
            this.b = b;
        }

        String s(String k) { return Store.s(b, k); }

        JsonElement e(String k) { return b.get(k); }

        String need(String k, String msg) {
            check(!s(k).trim().isEmpty(), msg);
            return s(k).trim();
        }

        JsonObject user() {
            String id = st.tokens.get(s("_t"));
            return id == null ? null : st.get("users", id);
        }

        JsonObject me() {
            JsonObject u = user();
            check(u != null, "请先登录");
            return u;
        }

        String my() { return Store.s(me(), "id"); }

        JsonObject shop() {
            JsonObject sh = st.shopOf(me());
            check(sh != null, "请先完成商家认证");
            return sh;
        }

        JsonObject row(String table, String key) {
            JsonObject r = st.get(table, s(key));
            check(r != null, "数据不存在");
            return r;
        }

        /** Page pn (from 1) of 10 rows; without pn, every row. */
        List<JsonObject> page(List<JsonObject> l) {
            int pn = (int) lng(s("pn"));
            return pn <= 0 ? l : l.subList(Math.min(l.size(), (pn - 1) * 10), Math.min(l.size(), pn * 10));
        }
    }

    static JsonObject list(List<JsonObject> l) { return o("list", l); }

    static JsonObject msg(String m) { return o("flag", 0, "msg", m); }

    private final HttpServer server;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(url());
        Login.routes(this);
        Index.routes(this);
        Chat.routes(this);
        Me.routes(this);
        Shop.routes(this);
        Release.routes(this);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException { return new Backend(port); }

    public String url() {
        InetSocketAddress a = server.getAddress();
        String h = a.getAddress().getHostAddress();
        return "http://" + (h.contains(":") ? "[" + h + "]" : h) + ":" + a.getPort() + "/";
    }

    public void stop() { server.stop(0); }

    public Store store() { return store; }

    public String lastSmsCode(String phone) { return store.lastSmsCode(phone); }

    void on(String path, Route r) { routes.put(path, r); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), type = "application/json; charset=utf-8";
        byte[] in = bytes(ex.getRequestBody()), out;
        if (path.startsWith("files/") && !ex.getRequestMethod().equals("GET")) {
            store.files.put(path.substring(6), in);
            out = GSON.toJson(o("flag", 0, "msg", "成功", "data", o("url", store.base + path))).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("files/") || path.equals("qr")) {
            out = path.equals("qr") ? qr(URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(2), "UTF-8")) : file(path.substring(6));
            type = path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".bin") ? "application/octet-stream" : "image/png";
        } else if (path.startsWith("p/")) {
            JsonObject p = path.startsWith("p/s") ? store.get("shops", path.substring(3)) : store.get("posts", path.substring(2));
            out = p == null ? null : ("<html><meta charset=utf-8><body><h3>" + s(p, p.has("name") ? "name" : "title") + "</h3><p>"
                    + s(p, p.has("name") ? "brief" : "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            out = json(path, in);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] json(String path, byte[] in) {
        Route route = routes.get(path);
        JsonObject res;
        try {
            check(route != null, "接口不存在");
            JsonElement b = in.length == 0 ? null : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
            Object data;
            synchronized (store) {
                data = route.run(new Req(store, b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject()));
            }
            res = data instanceof JsonObject && ((JsonObject) data).has("flag") ? (JsonObject) data : o("flag", 0, "msg", "成功", "data", data);
        } catch (Fail f) {
            res = o("flag", 1, "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = o("flag", 1, "msg", "服务器错误");
        }
        return GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
    }

    /** A stored file, or for a seed placeholder "ph-RRGGBB.png" a plain square of that colour. */
    private byte[] file(String name) throws IOException {
        byte[] b = store.files.get(name);
        if (b != null || !name.matches("ph-[0-9a-f]{6}\\.png")) return b;
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(name.substring(3, 9), 16);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, rgb);
        return png(img);
    }

    private static byte[] qr(String text) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.url());
    }
}
