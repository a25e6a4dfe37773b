// Stand-in for the game's server (api, collect and websocket hosts; not rebuilt): answers on 127.0.0.1 what the SDK
// reads, from game-config.json, and keeps every request it received.
package gameserver;

import com.selvatia.framework.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final JSONObject config;
    /** uid of each device that logged in */
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    public final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    /** WebSocket connections that are open */
    public final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    public GameServer() throws IOException, JSONException {
        try (InputStream in = GameServer.class.getResourceAsStream("game-config.json")) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** host:port of the server */
    public String host() {
        return "127.0.0.1:" + server.getPort();
    }

    public void close() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        received.add(request);
        try {
            switch (request.getRequestUrl().encodedPath()) {
                case "/app-config/init-game-config":
                    return reply(0, config.getJSONObject("init"));
                case "/login/enter-game":
                    return login(form(request));
                case "//app-config/game-email":
                    return reply(0, new JSONObject().put("email", config.getString("email")));
                case "/v1_0/ws":
                    return new MockResponse().withWebSocketUpgrade(socketListener);
                case "/appsflyer-push/by-client":
                case "/v1_0/evt":
                case "/v1_0/log":
                case "/init":
                case "/login":
                    return reply(0, new JSONObject());
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** Signature is the MD5 of game_code + device_id + game_code; register is "1" at a device's first login. */
    private MockResponse login(HttpUrl form) throws JSONException {
        String game = form.queryParameter("game_code");
        String device = form.queryParameter("device_id");
        if (!Utils.getMD5(game + device + game).equals(form.queryParameter("signature"))) {
            return reply(1, new JSONObject().put("msg", "signature mismatch"));
        }
        String uid = uids.get(device);
        String register = uid == null ? "1" : "0";
        if (uid == null) {
            uid = String.valueOf(100000 + uids.size() + 1);
            uids.put(device, uid);
        }
        return reply(0, new JSONObject().put("uid", uid).put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("tokenid", UUID.randomUUID().toString()).put("register", register));
    }

    /** A form body, read as the query of a URL. */
    private static HttpUrl form(RecordedRequest request) {
        return HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8());
    }

    private static MockResponse reply(int code, JSONObject data) throws JSONException {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new JSONObject().put("code", code).put("data", data).toString());
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, reason);
        }
    };
}
