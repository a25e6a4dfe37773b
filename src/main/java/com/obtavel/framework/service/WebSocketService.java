package com.obtavel.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.network.GameWebSocket;
import com.selvatia.framework.Utils;

import java.net.URI;

import org.java_websocket.enums.ReadyState;

/**
 * 后台保活 web socket：创建时连接 GameWebSocket，销毁时关闭
 */
public class WebSocketService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on every create, so the context held is always the latest service instance.
        GameWebSocket.context = this;
        // When no uid is cached yet, the u parameter is sent empty.
        String uid = Utils.getStringSharedPreferences(this, Constant.CACHENAME, Constant.DEVICE_ID, "");
        // as for evt and log, a host given as an IP (the test hosts) is plain, any other is encrypted
        URI uri = URI.create((Constant.COLLECT_HOST.startsWith("1") ? "ws://" : Constant.COLLECT_AGREEMENT) + Constant.COLLECT_HOST + "ws?u=" + uid + "&g=" + Constant.GAME_CODE);
        GameWebSocket webSocket = GameWebSocket.getWebSocket(uri);
        Utils.debugLog("web socket service connect : " + uri);
        // a client that has connected before must use reconnect
        if (webSocket.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
            webSocket.connect();
        } else if (!webSocket.isOpen()) {
            webSocket.reconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static socket is null when no create ever made one.
        if (GameWebSocket.webSocket != null) {
            GameWebSocket.webSocket.close();
        }
    }
}
