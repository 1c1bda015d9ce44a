/* Stand-in for the long-link websocket client library com.example.ppwebsocketmanager (not served here):
   hands on to OkHttp's WebSocket. */
package com.example.ppwebsocketmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The app's one long link: connects to the URL set, sends text, and passes what arrives to the
 * listener on the main thread.
 */
public class PPWebsocketManager {

    /**
     * State of the link. CONNECTING from {@link #connect()} for as long as the link is opening or
     * open (text sent while it opens is queued and goes out once it is open); DISCONNECT when
     * there is none, it was closed or it failed.
     */
    public enum ConnectStatus {
        CONNECTING, DISCONNECT
    }

    private static PPWebsocketManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile PPWebSocketListener listener;
    private String url;
    private WebSocket socket;
    private ConnectStatus status = ConnectStatus.DISCONNECT;

    /**
     * The one manager of the app.
     */
    public static synchronized PPWebsocketManager shareInstance() {
        if (instance == null) {
            instance = new PPWebsocketManager();
        }
        return instance;
    }

    /**
     * Sets who hears of the link (null for nobody).
     */
    public void setWebSocketListener(PPWebSocketListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the ws:// or wss:// URL the next {@link #connect()} opens.
     */
    public synchronized void setWebSocketUrl(String url) {
        this.url = url;
    }

    public synchronized ConnectStatus getConnectStatus() {
        return status;
    }

    /**
     * Opens the link to the URL set, closing any link already there.
     */
    public synchronized void connect() {
        disconnect();
        if (url == null) {
            return;
        }
        status = ConnectStatus.CONNECTING;
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new Link());
    }

    /**
     * Closes the link.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        status = ConnectStatus.DISCONNECT;
    }

    /**
     * Sends one text message; false when there is no link or it is closing.
     */
    public synchronized boolean sendText(String text) {
        return socket != null && socket.send(text);
    }

    /**
     * Hands one link's events on; events of a link that was replaced are dropped.
     */
    private class Link extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            final Map<String, List<String>> headers = response.headers().toMultimap();
            deliver(webSocket, new Event() {
                @Override
                public void to(PPWebSocketListener l) {
                    l.onConnected(headers);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            deliver(webSocket, new Event() {
                @Override
                public void to(PPWebSocketListener l) {
                    l.onTextMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            final byte[] data = bytes.toByteArray();
            deliver(webSocket, new Event() {
                @Override
                public void to(PPWebSocketListener l) {
                    l.onTextMessage(data);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            ended(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (ended(webSocket)) {
                deliver(null, new Event() {
                    @Override
                    public void to(PPWebSocketListener l) {
                        l.needUseHttpReq();
                    }
                });
            }
        }

        /**
         * Marks the link down if it is still the current one; tells whether it was.
         */
        private boolean ended(WebSocket webSocket) {
            synchronized (PPWebsocketManager.this) {
                if (socket != webSocket) {
                    return false;
                }
                socket = null;
                status = ConnectStatus.DISCONNECT;
                return true;
            }
        }

        /**
         * Posts the event to the main thread if it comes from the current link (or from none).
         */
        private void deliver(WebSocket from, final Event event) {
            synchronized (PPWebsocketManager.this) {
                if (from != null && from != socket) {
                    return;
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PPWebSocketListener l = listener;
                    if (l != null) {
                        event.to(l);
                    }
                }
            });
        }
    }

    /** One callback to the listener. */
    private interface Event {
        void to(PPWebSocketListener l);
    }
}
