// Part of the stand-in for the app's REST API server (see RestServer): the media routes. It keeps
// real bytes: files uploaded to rest/v2/app/upload (checked against their Content-MD5, with the IM service token cookie) and videos
// uploaded with their covers to mv/video/upload, face pictures sent to mv/files/upload, serves any of them (and the files shipped in
// data/media) from rest/v2/app/download?resourceId=... and the shipped ones from files/NAME, with
// byte ranges, takes the pictures of an
// uploaded video, and keeps the publish and security-ticket state of uploaded videos and the feature
// state (apply, request, described submission) of those and of the videos the server serves.
package app.restserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class MediaStore {

    /** One stored file. */
    static final class Resource {
        final byte[] bytes;
        final String contentType;

        Resource(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Gson gson = new Gson();
    final Map<String, Resource> resources = new ConcurrentHashMap<>();
    /** videoId -> what the upload carried (resource ids of cover and video, fields) and its state. */
    final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    final Map<String, String> tickets = new HashMap<>();
    /** The videos the server serves (data/videos.json and what changed them since). */
    private final JsonArray served;
    private long nextVideoId = 9_000_001L;

    MediaStore(File dataDir, JsonArray served) throws IOException {
        this.served = served;
        File[] shipped = new File(dataDir, "media").listFiles();
        if (shipped != null) {
            for (File f : shipped) {
                resources.put(f.getName(), new Resource(Files.readAllBytes(f.toPath()), typeOf(f.getName())));
            }
        }
    }

    void register(HttpServer server, Map<String, Function<RestServer.Request, Object>> routes) {
        server.createContext("/rest/v2/app/download", this::download);
        server.createContext("/files/", this::file);
        server.createContext("/rest/v2/app/upload", this::uploadFile);
        server.createContext("/rest/mv/video/upload", this::uploadVideo);
        server.createContext("/rest/mv/video/pictures/upload", this::uploadPictures);
        server.createContext("/rest/mv/image/upload", this::uploadImage);
        server.createContext("/rest/mv/files/upload", this::uploadFiles);
        routes.put("POST mv/video/publish", r -> video(r).map(v -> {
            v.addProperty("published", Boolean.parseBoolean(r.param("publish")));
            return "ok";
        }));
        routes.put("POST mv/video/submit", r -> video(r).map(v -> {
            v.addProperty("submitted", true);
            return "ok";
        }));
        routes.put("POST mv/video/feature/apply", r -> video(r).map(v -> {
            if (v.has("featureTag")) {
                return new RestServer.Reply(100409, "already applied");
            }
            v.addProperty("featureTag", r.params.getOrDefault("tag", ""));
            return "ok";
        }));
        routes.put("POST mv/video/feature/request", r -> video(r).map(v -> {
            v.addProperty("featureRequested", true);
            return "ok";
        }));
        routes.put("POST mv/video/feature/submit", r -> video(r).map(v -> {
            v.addProperty("featureDescription", r.param("description"));
            return "ok";
        }));
        routes.put("POST mv/security/ticket", r -> {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.put(r.param("userId"), ticket);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("algorithm", 0);
            data.put("ticket", ticket);
            return data;
        });
    }

    /** The uploaded video the request names, else the served one, or a 100404 reply. */
    private Found video(RestServer.Request r) {
        JsonObject v = videos.get(r.longParam("videoId"));
        for (int i = 0; v == null && i < served.size(); i++) {
            if (served.get(i).getAsJsonObject().get("videoId").getAsLong() == r.longParam("videoId")) {
                v = served.get(i).getAsJsonObject();
            }
        }
        return new Found(v);
    }

    private static final class Found {
        final JsonObject video;

        Found(JsonObject video) {
            this.video = video;
        }

        Object map(Function<JsonObject, Object> f) {
            return video == null ? new RestServer.Reply(100404, "no such video") : f.apply(video);
        }
    }

    // ---- rest/v2/app/download?resourceId=ID (GET, HEAD; Range: bytes=a-b) ----

    private void download(HttpExchange ex) throws IOException {
        serve(ex, query(ex).get("resourceId"));
    }

    // ---- files/NAME: the shipped files that the data files name as "${server}/files/NAME" ----

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        serve(ex, path.substring(path.lastIndexOf('/') + 1));
    }

    /** Sends the stored file with this id, whole or the asked byte range. */
    private void serve(HttpExchange ex, String id) throws IOException {
        Resource res = id == null ? null : resources.get(id);
        if (res == null) {
            send(ex, 404, "text/plain", ("no resource " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long start = 0, end = res.bytes.length - 1L;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && res.bytes.length > 0) {
            String[] se = range.substring(6).split("-", -1);
            if (!se[0].isEmpty()) {
                start = Long.parseLong(se[0].trim());
                if (se.length > 1 && !se[1].trim().isEmpty()) {
                    end = Math.min(end, Long.parseLong(se[1].trim()));
                }
            } else if (se.length > 1 && !se[1].trim().isEmpty()) {
                start = Math.max(0, res.bytes.length - Long.parseLong(se[1].trim()));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + res.bytes.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + res.bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + md5Hex(res.bytes) + "\"");
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(res.bytes, (int) start, part, 0, part.length);
        send(ex, status, res.contentType, part);
    }

    // ---- rest/v2/app/upload: the body is the file, Content-MD5 its base64 md5 ----

    private void uploadFile(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        // the IM service token comes as the cookie "<imsdk version>_st"; without it the upload is refused
        String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (!cookies.matches("(.*; )?[0-9.]+_st=[^;]+(;.*)?")) {
            sendJson(ex, 401, error(401, "no service token"));
            return;
        }
        String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
        if (md5 == null || !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            sendJson(ex, 400, error(400, "Content-MD5 does not match the body"));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String ext = ex.getRequestHeaders().getFirst("file-type");
        String id = UUID.randomUUID().toString().replace("-", "") + (ext == null || ".".equals(ext) ? "" : ext);
        resources.put(id, new Resource(body, type == null ? "application/octet-stream" : type));
        JsonObject o = new JsonObject();
        o.addProperty("uri", "ks://" + id);
        o.addProperty("resourceId", id);
        sendJson(ex, 200, o);
    }

    // ---- mv/video/upload: multipart coverFile, videoFile, deviceId, templateId, metadata, uploadKey ----

    private void uploadVideo(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            sendJson(ex, 400, error(400, "multipart body expected"));
            return;
        }
        Map<String, Part> parts = multipart(readAll(ex.getRequestBody()), ct.substring(b + 9).replace("\"", ""));
        Part cover = parts.get("coverFile");
        Part video = parts.get("videoFile");
        if (cover == null || video == null || video.bytes.length == 0 || !parts.containsKey("uploadKey")) {
            sendJson(ex, 200, error(100400, "coverFile, videoFile and uploadKey are needed"));
            return;
        }
        long videoId;
        synchronized (this) {
            // one upload key is one video: a retried upload gets the same id back
            String key = parts.get("uploadKey").text();
            for (Map.Entry<Long, JsonObject> e : videos.entrySet()) {
                if (e.getValue().get("uploadKey").getAsString().equals(key)) {
                    sendJson(ex, 200, ok(e.getKey()));
                    return;
                }
            }
            videoId = nextVideoId++;
            String coverId = "cover_" + videoId + suffix(cover.filename);
            String videoRes = "video_" + videoId + suffix(video.filename);
            resources.put(coverId, new Resource(cover.bytes, cover.type));
            resources.put(videoRes, new Resource(video.bytes, video.type));
            JsonObject v = new JsonObject();
            v.addProperty("videoId", videoId);
            v.addProperty("coverResource", coverId);
            v.addProperty("videoResource", videoRes);
            for (String field : new String[]{"deviceId", "templateId", "metadata", "uploadKey"}) {
                Part p = parts.get(field);
                v.addProperty(field, p == null ? "" : p.text());
            }
            v.addProperty("published", false);
            videos.put(videoId, v);
        }
        sendJson(ex, 200, ok(videoId));
    }

    // ---- mv/video/pictures/upload: multipart videoId and pictures (the photos the video was made of) ----

    private void uploadPictures(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            sendJson(ex, 400, error(400, "multipart body expected"));
            return;
        }
        java.util.List<Part> parts = parts(readAll(ex.getRequestBody()), ct.substring(b + 9).replace("\"", ""));
        JsonObject video = null;
        for (Part p : parts) {
            if ("videoId".equals(p.name)) {
                synchronized (this) {
                    video = videos.get(Long.parseLong(p.text().trim()));
                }
            }
        }
        if (video == null) {
            sendJson(ex, 200, error(100404, "no such video"));
            return;
        }
        int n = 0;
        for (Part p : parts) {
            if ("pictures".equals(p.name)) {
                resources.put("picture_" + video.get("videoId").getAsLong() + "_" + n++ + suffix(p.filename),
                        new Resource(p.bytes, p.type));
            }
        }
        synchronized (this) {
            video.addProperty("pictures", n);
        }
        JsonObject o = error(RestServer.OK, "");
        o.addProperty("data", "ok");
        sendJson(ex, 200, o);
    }

    // ---- mv/image/upload: multipart avatar (a profile picture); answered with its url and name ----

    private void uploadImage(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            sendJson(ex, 400, error(400, "multipart body expected"));
            return;
        }
        Part image = multipart(readAll(ex.getRequestBody()), ct.substring(b + 9).replace("\"", "")).get("avatar");
        if (image == null || image.bytes.length == 0) {
            sendJson(ex, 200, error(100400, "avatar is needed"));
            return;
        }
        String name = "image_" + md5Hex(image.bytes) + suffix(image.filename);
        resources.put(name, new Resource(image.bytes, image.type));
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + name);
        data.addProperty("path", name);
        JsonObject o = error(RestServer.OK, "");
        o.add("data", data);
        sendJson(ex, 200, o);
    }

    // ---- mv/files/upload: multipart "files" (face pictures to verify); data is whether they passed ----

    private void uploadFiles(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            sendJson(ex, 400, error(400, "multipart body expected"));
            return;
        }
        // They pass when there is at least one and each is a non-empty picture; each is kept.
        int files = 0, pictures = 0;
        for (Part p : parts(readAll(ex.getRequestBody()), ct.substring(b + 9).replace("\"", ""))) {
            if ("files".equals(p.name)) {
                files++;
                pictures += p.bytes.length > 0 && p.type.startsWith("image/") ? 1 : 0;
                resources.put("file_" + md5Hex(p.bytes) + suffix(p.filename), new Resource(p.bytes, p.type));
            }
        }
        JsonObject o = error(RestServer.OK, "");
        o.addProperty("data", files > 0 && pictures == files);
        sendJson(ex, 200, o);
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String filename;
        String type = "application/octet-stream";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> out = new HashMap<>();
        for (Part p : parts(body, boundary)) {
            out.put(p.name, p);
        }
        return out;
    }

    static java.util.List<Part> parts(byte[] body, String boundary) {
        java.util.List<Part> out = new java.util.ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
            if (name != null) {
                part.name = name;
                out.add(part);
            }
            pos = next;
        }
        return out;
    }

    private static String attribute(String header, String key) {
        String marker = " " + key + "=\"";
        int i = header.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = header.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        return header.substring(s, header.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private JsonObject ok(long videoId) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", RestServer.OK);
        o.addProperty("err_msg", "");
        o.addProperty("data", videoId);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                out.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }

    private static String suffix(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot);
    }

    private static String typeOf(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : md5(bytes)) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
