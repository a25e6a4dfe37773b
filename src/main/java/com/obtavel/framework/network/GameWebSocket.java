/*
 * Keeps one shared WebSocket client for the process, created with the given URI on the first
 * getWebSocket call. Later calls return that same client and ignore their URI. The overrides
 * mostly log connection events, while a pong from the server triggers connect or reconnect
 * whenever the connection is not open.
 */
package com.obtavel.framework.network;

import android.content.Context;

import com.selvatia.framework.Utils;

import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class GameWebSocket extends WebSocketClient {
    public static GameWebSocket webSocket;
    public static Context context;

    /**
     * The URI only matters on the first call; once the client exists, a different URI passed later
     * has no effect.
     */
    public static GameWebSocket getWebSocket(URI serverUri) {
        if(webSocket == null) {
            synchronized (GameWebSocket.class){
                if(webSocket == null) {
                    webSocket = new GameWebSocket(serverUri);
                }
            }
        }
        return webSocket;
    }


    private GameWebSocket(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Utils.debugLog("onOpen status : " + handshakedata.getHttpStatus() + ", msg : " + handshakedata.getHttpStatusMessage());
    }

    @Override
    public void onMessage(String message) {
        Utils.debugLog("收到服务端信息 : " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Utils.debugLog("onClose : " + code + ", reason : " + reason);
        // 1000 is the WebSocket normal-closure status; it is logged, but nothing here reconnects.
        if (1000 == code) {
            Utils.debugLog("服务正常关闭，返回应用的时候会重新连接 : " + code);
        }
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        // The base class handles the pong before the open check runs.
        super.onWebsocketPong(conn, f);
        Utils.debugLog("接收到后端的心跳回调, isOpen :  " + conn.isOpen());
        if (!conn.isOpen()) {
            // A client that has never connected uses connect(), while one that is closing or
            // closed goes through reconnect(); in other states nothing is done.
            if (getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                Utils.debugLog("onWebsocketPong断线重连, connect websocket!");
                connect();
            } else if (getReadyState().equals(ReadyState.CLOSING) || getReadyState().equals(ReadyState.CLOSED)) {
                Utils.debugLog("onWebsocketPong断线重连, reconnect websocket!");
                reconnect();
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        Utils.debugLog("onError ex : " + ex.getMessage());
    }

    /**
     * Logs the code and message, then leaves the actual close to the base class.
     */
    @Override
    public void closeConnection(int code, String message) {
        Utils.debugLog("closeConnection, code " + code + ", message : " + message);
        super.closeConnection(code, message);
    }
}
