/* Stand-in for the long-link websocket client library com.example.ppwebsocketmanager (not served here): its listener. */
package com.example.ppwebsocketmanager;

import java.util.List;
import java.util.Map;

/**
 * Told on the main thread what happens on the long link.
 */
public interface PPWebSocketListener {

    /**
     * The link is open; the server's handshake headers.
     */
    void onConnected(Map<String, List<String>> headers);

    /**
     * A binary message arrived.
     */
    void onTextMessage(byte[] data);

    /**
     * A text message arrived.
     */
    void onTextMessage(String data);

    /**
     * The link failed, so requests should go over HTTP until it is back.
     */
    void needUseHttpReq();
}
