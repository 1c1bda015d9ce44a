/* Stand-in for the Wi-Fi body-composition scale (a device, not present here): a plain scale on 127.0.0.1 that
   answers the app's UDP search, the hotspot AT command over TCP and the smart-link datagram, and reports readings
   to the backend stand-in once it is on a network. */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The scale. Until it is given a network (smart link or AT+APCONFIG) it answers no search and
 * reports nothing; then it registers with the backend and answers the search with
 * "LF Scale:&lt;SN&gt;,&lt;MAC&gt;". One UDP port takes both the search ("LF Scale Search") and
 * the smart-link datagram ("ssid=..\npassword=..\nothers=.."); the TCP port takes
 * "AT+APCONFIG=&lt;ssid&gt;,WPA2PSK,AES,&lt;password&gt;" (or "open,none" for an open network),
 * ended by "\r\n", and answers "+ok".
 */
public class WifiScaleDevice {

    /** The model name the scale announces. */
    public static final String NAME = "LF Scale";
    public static final String HARDWARE_VERSION = "1.0";
    private static final String SEARCH = "LF Scale Search";

    private final BackendServer backend;
    private final String sn, mac;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private volatile String ssid;
    private volatile boolean online;
    private volatile double battery = 1.0;

    /**
     * A scale with its serial number (16 characters) and MAC ("AA:BB:CC:DD:EE:FF").
     */
    public WifiScaleDevice(BackendServer backend, String sn, String mac) {
        this.backend = backend;
        this.sn = sn;
        this.mac = mac;
    }

    /**
     * Opens the UDP and TCP ports on 127.0.0.1 (0 = a free one).
     */
    public WifiScaleDevice start(int udpPort, int tcpPort) throws IOException {
        udp = new DatagramSocket(new InetSocketAddress(BackendServer.loopback(), udpPort));
        tcp = new ServerSocket();
        tcp.bind(new InetSocketAddress(BackendServer.loopback(), tcpPort));
        daemon(this::serveUdp, "scale-udp");
        daemon(this::serveTcp, "scale-tcp");
        return this;
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public String getSn() {
        return sn;
    }

    public String getMac() {
        return mac;
    }

    /** Whether the scale is on a network (and known to the backend). */
    public boolean isOnline() {
        return online;
    }

    /** The network the scale joined, or null. */
    public String getSsid() {
        return ssid;
    }

    /** Battery level as a fraction (below 0.05 the app warns). */
    public void setBattery(double battery) {
        this.battery = battery;
    }

    /**
     * Someone steps on the scale: the reading goes to the backend (which stores it and pushes it
     * over the long link). Returns the backend's stored row, or null when the scale is offline or
     * bound to no account.
     */
    public Map<String, Object> weigh(double kg, int impedance) {
        return weigh(kg, impedance, battery);
    }

    /**
     * The same, with the battery's charge (a fraction) at the time, which goes with the reading
     * and stays the scale's battery level.
     */
    public Map<String, Object> weigh(double kg, int impedance, double charge) {
        battery = charge;
        if (!online) {
            System.out.println("[scale] " + sn + " is on no network: reading " + kg + " kg not sent");
            return null;
        }
        return backend.wifiReading(sn, kg, impedance, charge);
    }

    public void stop() {
        if (udp != null) {
            udp.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private String answer() {
        return NAME + ":" + sn + "," + mac;
    }

    /**
     * Joins the network: from now on the scale is on line and the backend knows it. A WPA2
     * passphrase has at least 8 characters: with a shorter one the scale cannot join.
     */
    private boolean join(String ssid, String password) {
        if (ssid == null || ssid.isEmpty() || (!password.isEmpty() && password.length() < 8)) {
            System.out.println("[scale] " + sn + " cannot join network " + ssid);
            return false;
        }
        this.ssid = ssid;
        online = true;
        backend.registerScale(sn, mac, NAME, HARDWARE_VERSION);
        System.out.println("[scale] " + sn + " joined network " + ssid + (password.isEmpty() ? " (open)" : ""));
        return true;
    }

    private void serveUdp() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                boolean reply;
                if (text.startsWith("ssid=")) {
                    String s = null, p = "";
                    for (String line : text.split("\n")) {
                        if (line.startsWith("ssid=")) {
                            s = line.substring(5);
                        } else if (line.startsWith("password=")) {
                            p = line.substring(9);
                        }
                    }
                    reply = join(s, p);
                } else {
                    reply = text.trim().equals(SEARCH) && online;
                }
                if (reply) {
                    byte[] out = answer().getBytes(StandardCharsets.ISO_8859_1);
                    udp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!udp.isClosed()) {
                    System.out.println("[scale] udp: " + e);
                }
            }
        }
    }

    private void serveTcp() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                daemon(() -> serveCommand(s), "scale-at");
            } catch (IOException e) {
                if (!tcp.isClosed()) {
                    System.out.println("[scale] tcp: " + e);
                }
            }
        }
    }

    /**
     * Answers each AT+APCONFIG command on the connection, ended by "\r\n", until the phone closes
     * it.
     */
    private void serveCommand(Socket s) {
        try (s; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[1024];
            StringBuilder line = new StringBuilder();
            for (int n; (n = in.read(buf)) > 0; ) {
                line.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                for (int end; (end = line.indexOf("\r\n")) >= 0; line.delete(0, end + 2)) {
                    String cmd = line.substring(0, end);
                    boolean ok = false;
                    if (cmd.startsWith("AT+APCONFIG=")) {
                        String[] f = cmd.substring(12).split(",", 4);
                        ok = f.length == 4 && join(f[0], f[3].equals("open,none") ? "" : f[3]);
                    }
                    s.getOutputStream().write((ok ? "+ok" : "+ERR=-1").getBytes(StandardCharsets.UTF_8));
                    s.getOutputStream().flush();
                }
            }
        } catch (IOException e) {
            System.out.println("[scale] at: " + e);
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
