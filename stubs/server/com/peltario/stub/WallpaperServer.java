/*
 * Stand-in for the real wallpaper service, which can't be had here: an okhttp MockWebServer on
 * loopback that answers from the catalog in wallpapers.json (a test resource). Every answer is
 * computed from the request and the catalog.
 */
package com.peltario.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltario.common.utils.DesUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Routes: POST /wallpaper/list with {"request": 3DES(params)} where params hold Pageindex
 * (1-based), Pagesize, Type ("" for any) and the flags Hot, Like, Creative, Handpick; a true flag
 * keeps only wallpapers that have it. Reply: {"code":200,"msg":"ok","count":matches,
 * "data":3DES([{"id","img"}] of the page)}. An unreadable request gets HTTP 400.
 * GET /img/&lt;id&gt;.png (any query) returns a solid-colour PNG whose colour comes from the id;
 * unknown ids and any other path get 404.
 */
public class WallpaperServer {
    private static final String LIST_PATH = "/wallpaper/list";
    private static final String IMG_PATH = "/img/";

    /** One catalog entry as stored in wallpapers.json. */
    static class Wallpaper {
        String id;
        String type;
        boolean hot;
        boolean like;
        boolean creative;
        boolean handpick;
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Wallpaper> catalog = new ArrayList<>();
    private final List<JsonObject> listRequests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    public WallpaperServer() {
        try (Reader reader = new InputStreamReader(
                WallpaperServer.class.getResourceAsStream("/wallpapers.json"), StandardCharsets.UTF_8)) {
            for (Wallpaper w : gson.fromJson(reader, Wallpaper[].class)) {
                catalog.add(w);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /wallpapers.json", e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String plainPath = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                if ("POST".equals(request.getMethod()) && LIST_PATH.equals(plainPath)) {
                    return list(request.getBody());
                }
                if ("GET".equals(request.getMethod()) && plainPath.startsWith(IMG_PATH)) {
                    return image(plainPath.substring(IMG_PATH.length()));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** Starts on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** The base URL to store under AppConfig.baseUrl, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The decrypted params of every readable list request received so far, oldest first. */
    public List<JsonObject> listRequests() {
        return new ArrayList<>(listRequests);
    }

    /** Ids of the catalog entries that pass the same filter as the list path, in file order. */
    public List<String> ids(String type, boolean hot, boolean like, boolean creative, boolean handpick) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper w : catalog) {
            if (matches(w, type, hot, like, creative, handpick)) {
                ids.add(w.id);
            }
        }
        return ids;
    }

    private MockResponse list(Buffer body) {
        JsonObject params;
        int pageIndex;
        int pageSize;
        List<String> matches;
        try {
            JsonObject envelope = gson.fromJson(body.readUtf8(), JsonObject.class);
            params = gson.fromJson(DesUtils.decrypt3DES(envelope.get("request").getAsString()), JsonObject.class);
            pageIndex = params.get("Pageindex").getAsInt();
            pageSize = params.get("Pagesize").getAsInt();
            JsonElement type = params.get("Type");
            matches = ids(type == null || type.isJsonNull() ? "" : type.getAsString(), flag(params, "Hot"),
                    flag(params, "Like"), flag(params, "Creative"), flag(params, "Handpick"));
        } catch (RuntimeException e) {
            // Missing or undecryptable "request", or params that are not the expected JSON.
            return error("unreadable request: " + e);
        }
        if (pageIndex < 1 || pageSize < 1) {
            return error("Pageindex and Pagesize must be at least 1");
        }
        listRequests.add(params);

        JsonArray page = new JsonArray();
        int from = (pageIndex - 1) * pageSize;
        for (int i = from; i < matches.size() && i < from + pageSize; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", matches.get(i));
            item.addProperty("img", url() + "img/" + matches.get(i) + ".png");
            page.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        reply.addProperty("count", matches.size());
        reply.addProperty("data", DesUtils.encrypt3DES(page.toString()));
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(reply.toString());
    }

    private static boolean matches(Wallpaper w, String type, boolean hot, boolean like,
                                   boolean creative, boolean handpick) {
        return (type == null || type.isEmpty() || type.equals(w.type))
                && (!hot || w.hot) && (!like || w.like)
                && (!creative || w.creative) && (!handpick || w.handpick);
    }

    private static boolean flag(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private MockResponse error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 400);
        reply.addProperty("msg", msg);
        return new MockResponse().setResponseCode(400)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(reply.toString());
    }

    /** name is "&lt;id&gt;.png"; the hue comes from the id's place in the catalog so wallpapers differ. */
    private MockResponse image(String name) {
        String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        int index = ids("", false, false, false, false).indexOf(id);
        if (index < 0) {
            return new MockResponse().setResponseCode(404);
        }
        BufferedImage img = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((index * 0.618034f) % 1f, 0.6f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(out.toByteArray()));
    }
}
