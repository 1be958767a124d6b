/*
 * Stand-in for the ad server that the ad wrapper com.zj.ada asks (AdSdkConfig.baseUrl), which can't be had here: a
 * plain HTTP server on 127.0.0.1 that knows a table of slots (slot id -> ad type: 1 splash, 2 banner, 3 native, as
 * AdvertisementInfo has them). POST api/ad/get (form: posId, adType, token, and the common fields that
 * CommonParamInterceptor adds) is answered as EzvizAdEngine reads it, {code, msg, data}: data holds one plain ad
 * made from the request for a slot it knows (adId, the slot's type, title "<posId> ad", imageUrl of its image) and
 * is empty for any other slot. GET res/<posId>.png is that image: a solid 400x300 PNG, one colour per ad type.
 * The ad requests' decoded forms are kept in `requests`, as the server would log them.
 *   java -cp <test class path> adserver.AdServer PORT SLOT=TYPE…
 */
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class AdServer {
    /** Image colour per ad type (splash, banner, native). */
    private static final int[] COLOURS = {0x9E9E9E, 0x5C6BC0, 0x26A69A, 0xFFA726};

    /** Each ad request's form, decoded ("sessionId=…&…&posId=…"), in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> slots;
    private final HttpServer http;
    private final AtomicInteger served = new AtomicInteger();

    public AdServer(int port, Map<String, Integer> slots) throws IOException {
        this.slots = slots;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(2));
    }

    public static AdServer start(int port, Map<String, Integer> slots) throws IOException {
        AdServer server = new AdServer(port, slots);
        server.http.start();
        System.out.println("Ad server stand-in on " + server.root() + " (slots " + slots + ")");
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, Integer> slots = new LinkedHashMap<>();
        for (String slot : Arrays.copyOfRange(args, 1, args.length)) {
            slots.put(slot.substring(0, slot.indexOf('=')), Integer.parseInt(slot.substring(slot.indexOf('=') + 1)));
        }
        start(Integer.parseInt(args[0]), slots);
    }

    /** The address AdSdkConfig.baseUrl is set to: http://127.0.0.1:PORT/ */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/ad/get")) {
            String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            requests.add(form);
            String posId = form.replaceAll("(^|.*&)posId=([^&]*).*", "$2");
            JsonArray data = new JsonArray();
            if (slots.containsKey(posId)) {
                JsonObject ad = new JsonObject();
                ad.addProperty("adId", posId + "-" + served.incrementAndGet());
                ad.addProperty("adType", slots.get(posId));
                ad.addProperty("title", posId + " ad");
                ad.addProperty("imageUrl", root() + "res/" + posId + ".png");
                data.add(ad);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/res/.*\\.png") && slots.containsKey(path.substring(5, path.length() - 4))) {
            send(ex, 200, "image/png", image(COLOURS[slots.get(path.substring(5, path.length() - 4))]));
        } else {
            send(ex, 404, "text/plain", ("no ad resource " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] image(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
