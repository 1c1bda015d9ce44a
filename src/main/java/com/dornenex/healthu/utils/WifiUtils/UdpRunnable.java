/*
 * Searches the local network for a scale over UDP. It binds a socket on port 19500, broadcasts a
 * fixed search string from that same socket, and then blocks on receive until a datagram arrives
 * from an address other than this device's local IP. That reply is decoded as ISO-8859-1 and
 * posted to the given Handler with what 5002, after which the socket is closed. The socket field
 * is shared with stopRun. Closing it from another thread makes the blocked receive throw, and the
 * loop exits on its next pass because the field is then null.
 */
package com.dornenex.healthu.utils.WifiUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dornenex.healthu.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpRunnable implements Runnable{


    /**
     * The broadcast target comes from the system property wifi.udp.host when it is set, and
     * otherwise defaults to the limited broadcast address.
     */
    private static final String BROADCAST_IP = System.getProperty("wifi.udp.host", "255.255.255.255");
    private static final int CLIENT_PORT = 19500;
    private static final int BUFFER_LENGTH = 512;
    private static final String BROADCAST_CONTENT = "LF Scale Search";

    private Handler fatherHandler;

    private boolean isRunning = false;
    /**
     * The field is volatile because stopRun, called from another thread, closes and nulls it, and
     * the receive loop must see that null in order to exit.
     */
    private volatile DatagramSocket socketReceive = null;
    private Context context;

    public UdpRunnable(Context context , Handler fatherHandler){
        this.context = context;
        this.fatherHandler = fatherHandler;
    }

    @Override
    public void run() {
        LogUtil.e("UdpRunnable(): run start");
        try {
            // If binding fails, the field stays null, so sendAdaptMessage returns without sending
            // and the loop breaks on its first pass.
            socketReceive = new DatagramSocket(CLIENT_PORT);
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.e("UdpRunnable(): e.printStackTrace()=" + e.toString());
        }
        sendAdaptMessage(BROADCAST_CONTENT);
        boolean flag = true;
        while (flag) {

            if (socketReceive != null) {
                byte[] buffer = new byte[BUFFER_LENGTH];
                DatagramPacket packet = new DatagramPacket(buffer,
                        BUFFER_LENGTH);

                try {
                    // This call blocks until a datagram arrives. A close from stopRun makes it
                    // throw, the catch below logs the exception, and the next iteration finds the
                    // field null and breaks.
                    socketReceive.receive(packet);

                    if (packet.getLength() > 0) {
                        byte[] data = packet.getData();

                        LogUtil.e("UdpRunnable(): data="+data);
                        if (data != null && data.length > 0) {
                            // Ignore our own broadcast echoed back
                            if (WifiUtil.getInstance(context).getLocalIPAddress().equals(packet.getAddress().getHostAddress())){
                            }else{
                                // Only packet.getLength() bytes are decoded, not the whole
                                // 512-byte buffer, so a 20-byte reply becomes a 20-character
                                // string.
                                String strReceive = new String(packet.getData(),0, packet.getLength(), "iso-8859-1");
                                LogUtil.e("UdpRunnable(): strReceive="+strReceive);
                                Message msgIp = fatherHandler.obtainMessage();
                                msgIp.what = 5002;
                                msgIp.obj = strReceive;
                                fatherHandler.sendMessage(msgIp);
                                // The loop ends after the first reply from another host, so each
                                // run delivers at most one result to the Handler.
                                flag = false;
                            }

                        }
                    } else {
                        LogUtil.e("无法接收UDP数据或者接收到的UDP数据为空");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtil.e("UdpRunnable(): e2=" + e2.toString());
                }
            } else {
                LogUtil.e("UdpRunnable(): socketReceive == null");
                break;
            }
        }
        LogUtil.e("UdpRunnable(): while end");
        if (socketReceive != null) {
            LogUtil.e("UdpRunnable(): socketReceive.close");
            socketReceive.close();
            socketReceive = null;
        }
    }

    public void stopRun(){
        if (socketReceive != null) {
            socketReceive.close();
            socketReceive = null;
        }
        isRunning = false;
    }

    public void sendAdaptMessage(String dataHex) {
        if (dataHex == null || socketReceive == null) {
            return;
        }
        try {
            InetAddress broadcastAddress = InetAddress.getByName(BROADCAST_IP);
            // The length is dataHex.length() characters, which equals the byte count only for
            // single-byte text such as the ASCII search string. The destination port comes from
            // wifi.udp.port and defaults to 19500.
            DatagramPacket sendPacket = new DatagramPacket(dataHex.getBytes(), dataHex.length(),broadcastAddress,Integer.getInteger("wifi.udp.port", CLIENT_PORT));
            socketReceive.send(sendPacket);
            LogUtil.d("数据发送成功---"+dataHex);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
