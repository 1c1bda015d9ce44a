/* Stand-in for the HiFlying smart-link library com.hiflying.smartlink (not served here). Instead of multicast,
   it sends the credentials as one UDP datagram to the host:port of the Java system properties
   smartlink.host (default 127.0.0.1) and smartlink.port (default 48899). */
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends "ssid=&lt;ssid&gt;\npassword=&lt;password&gt;\nothers=&lt;others&gt;" (UTF-8) in one datagram
 * and waits for the scale's answer, e.g. "LF Scale:&lt;SN&gt;,&lt;MAC&gt;". Any answer gives
 * onLinked (MAC = the text after the first ',', else the whole answer; IP = the sender) and then
 * onCompleted; none within the timeout gives onTimeOut.
 */
public class MulticastSmartLinker implements ISmartLinker {

    /** How long to wait for an answer, in ms (the binding screen counts down 60 s). */
    private static final int TIMEOUT_MS = 60000;

    private static MulticastSmartLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnSmartLinkListener listener;
    private String others = "";

    /**
     * The one linker of the app.
     */
    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    @Override
    public void setOthers(String others) {
        this.others = others == null ? "" : others;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the credentials on a background thread and waits there for the answer.
     */
    @Override
    public void start(Context context, String password, String ssid) {
        final byte[] data = ("ssid=" + ssid + "\npassword=" + password + "\nothers=" + others)
                .getBytes(StandardCharsets.UTF_8);
        new Thread(new Runnable() {
            @Override
            public void run() {
                link(data);
            }
        }, "smartlink").start();
    }

    private void link(byte[] data) {
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress host = InetAddress.getByName(System.getProperty("smartlink.host", "127.0.0.1"));
            int port = Integer.parseInt(System.getProperty("smartlink.port", "48899"));
            socket.setSoTimeout(TIMEOUT_MS);
            socket.send(new DatagramPacket(data, data.length, host, port));
            DatagramPacket answer = new DatagramPacket(new byte[512], 512);
            socket.receive(answer);
            String text = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.ISO_8859_1).trim();
            String mac = text.contains(",") ? text.substring(text.indexOf(',') + 1) : text;
            final SmartLinkedModule module = new SmartLinkedModule(mac, answer.getAddress().getHostAddress());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OnSmartLinkListener l = listener;
                    if (l != null) {
                        l.onLinked(module);
                        l.onCompleted();
                    }
                }
            });
        } catch (Exception e) {
            // No answer in time, or the datagram could not be sent: no scale took the credentials.
            timeOut();
        }
    }

    private void timeOut() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnSmartLinkListener l = listener;
                if (l != null) {
                    l.onTimeOut();
                }
            }
        });
    }
}
