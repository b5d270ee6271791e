package com.kwai.chat.kwailink.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.HeartbeatConfig;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
/**
 * The link service as the app's client uses it, over IService: it connects to the server that the
 * kwailink.server setting names (here a socket on this machine), frames the handshake and register
 * packets, carries a request and its reply, and hands a server push to the receive callback with an ack.
 */
public class KwaiLinkServiceTest {
    @Test
    public void serviceConnectsToTheSettingServerAndSendsAHandshake() throws Exception {
        ServerSocket ss = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ss.setSoTimeout(20000);
        System.setProperty("kwailink.server", "127.0.0.1:" + ss.getLocalPort());
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo si = new ServiceInfo();
        si.name = KwaiLinkService.class.getName();
        si.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateService(si);

        ClientAppInfo info = new ClientAppInfo();
        info.setAppId(7);
        info.setPackageName(app.getPackageName());
        KwaiLinkGlobal.init(app, info, null, new KwaiLinkDefaultServerInfo(), new com.kwai.chat.kwailink.data.LogConfig(app.getCacheDir()), new HeartbeatConfig(false), "test", true);

        KwaiLinkService service = Robolectric.buildService(KwaiLinkService.class).create().get();
        IService binder = IService.Stub.asInterface(service.onBind(new Intent()));
        assertNotNull(binder);
        binder.init("123", "token", "MDEyMzQ1Njc4OWFiY2RlZg==");

        Socket s = ss.accept();
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] head = new byte[12];
        in.readFully(head);
        assertEquals((byte) 0xAB, head[0]);
        assertEquals((byte) 0xCD, head[1]);
        int headerLen = ((head[4] & 0xff) << 24) | ((head[5] & 0xff) << 16) | ((head[6] & 0xff) << 8) | (head[7] & 0xff);
        int payloadLen = ((head[8] & 0xff) << 24) | ((head[9] & 0xff) << 16) | ((head[10] & 0xff) << 8) | (head[11] & 0xff);
        assertTrue(headerLen > 0);
        byte[] header = new byte[headerLen];
        in.readFully(header);
        in.readFully(new byte[payloadLen]);
        com.kuaishou.protobuf.link.nano.packet.PacketHeader ph = com.kuaishou.protobuf.link.nano.packet.PacketHeader.parseFrom(header);

        // answer the handshake the way the server does
        com.kuaishou.protobuf.link.basic.nano.PingResponse pr = new com.kuaishou.protobuf.link.basic.nano.PingResponse();
        pr.clientIp = 0x7f000001;
        pr.serverTimestamp = System.currentTimeMillis();
        com.kuaishou.protobuf.link.nano.packet.DownstreamPayload dp = new com.kuaishou.protobuf.link.nano.packet.DownstreamPayload();
        dp.command = "Basic.Handshake";
        dp.seqNo = ph.seqNo;
        dp.payloadData = com.google.protobuf.nano.MessageNano.toByteArray(pr);
        byte[] payload = com.google.protobuf.nano.MessageNano.toByteArray(dp);
        com.kuaishou.protobuf.link.nano.packet.PacketHeader rh = new com.kuaishou.protobuf.link.nano.packet.PacketHeader();
        rh.seqNo = ph.seqNo;
        rh.originalPayloadLen = payload.length;
        byte[] rhb = com.google.protobuf.nano.MessageNano.toByteArray(rh);
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bo);
        out.writeByte(0xAB); out.writeByte(0xCD); out.writeShort(1); out.writeInt(rhb.length); out.writeInt(payload.length);
        out.write(rhb); out.write(payload);
        s.getOutputStream().write(bo.toByteArray());
        s.getOutputStream().flush();

        // the next frame is the register, signed with the service token
        ph = readFrame(in);
        assertEquals(1, ph.encryptionMode);
        assertNotNull(ph.tokenInfo);

        // registered: the server hands out the session key
        com.kuaishou.protobuf.link.basic.nano.RegisterResponse rr = new com.kuaishou.protobuf.link.basic.nano.RegisterResponse();
        rr.sessionKey = "fedcba9876543210".getBytes("UTF-8");
        rr.instanceId = 99;
        s.getOutputStream().write(plainFrame(ph.seqNo, "Basic.Register", com.google.protobuf.nano.MessageNano.toByteArray(rr)));
        s.getOutputStream().flush();
        for (int i = 0; i < 50 && binder.getKwaiLinkConnectState() != 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, binder.getKwaiLinkConnectState());

        // a business request through the AIDL send, answered by the server
        final java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        final String[] reply = new String[1];
        com.kwai.chat.kwailink.data.PacketData req = new com.kwai.chat.kwailink.data.PacketData();
        req.setCommand("Test.Echo");
        req.setData("ping".getBytes("UTF-8"));
        binder.send(req, 10000, 4000, new com.kwai.chat.kwailink.ISendPacketCallback.Stub() {
            @Override
            public void onResponse(com.kwai.chat.kwailink.data.PacketData p) {
                reply[0] = p.getCommand() + ":" + new String(p.getData());
                answered.countDown();
            }

            @Override
            public void onFailed(int code, String info) {
                reply[0] = "failed " + code;
                answered.countDown();
            }
        }, true);
        ph = readFrame(in);
        assertEquals(2, ph.encryptionMode);
        s.getOutputStream().write(plainFrame(ph.seqNo, "Test.Echo", "pong".getBytes("UTF-8")));
        s.getOutputStream().flush();
        assertTrue(answered.await(10, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals("Test.Echo:pong", reply[0]);

        // a server push reaches the packet receive callback, and is acknowledged
        final java.util.concurrent.CountDownLatch pushed = new java.util.concurrent.CountDownLatch(1);
        final String[] push = new String[1];
        binder.setPacketReceiveCallBack(new com.kwai.chat.kwailink.IPacketReceiveCallback.Stub() {
            @Override
            public void onReceive(java.util.List<com.kwai.chat.kwailink.data.PacketData> list) {
                push[0] = list.get(0).getCommand() + ":" + new String(list.get(0).getData());
                pushed.countDown();
            }
        });
        s.getOutputStream().write(plainFrame(7000, "Push.Message", "hello".getBytes("UTF-8")));
        s.getOutputStream().flush();
        ph = readFrame(in);
        assertEquals(7000, ph.seqNo);
        assertTrue(pushed.await(10, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals("Push.Message:hello", push[0]);
        s.close();
        ss.close();
    }

    @Test
    public void aReconnectKeepsTheNewSocketAndADisconnectIsReportedOnce() throws Exception {
        ServerSocket ss = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ss.setSoTimeout(20000);
        final java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<String>();
        com.kwai.chat.kwailink.connect.IConnectionCallback callback = (com.kwai.chat.kwailink.connect.IConnectionCallback)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{com.kwai.chat.kwailink.connect.IConnectionCallback.class},
                        (proxy, method, args) -> {
                            calls.add(method.getName());
                            return true;
                        });
        com.kwai.chat.kwailink.connect.TcpConnection connection = new com.kwai.chat.kwailink.connect.TcpConnection(callback, 1);
        connection.start();

        // the session connects again: the first socket is replaced, the link stays up
        connection.connect("127.0.0.1", ss.getLocalPort(), null, 0, 5000, 0);
        Socket first = ss.accept();
        connection.connect("127.0.0.1", ss.getLocalPort(), null, 0, 5000, 0);
        Socket second = ss.accept();
        Thread.sleep(500);
        assertFalse(calls.toString(), calls.contains("onDisconnect"));
        assertTrue(connection.sendData("hi".getBytes("UTF-8"), 1, 1000));
        byte[] got = new byte[2];
        new DataInputStream(second.getInputStream()).readFully(got);
        assertEquals("hi", new String(got, "UTF-8"));

        // the session disconnects: one disconnect, and no I/O error for it
        connection.disconnect();
        Thread.sleep(500);
        assertFalse(calls.toString(), calls.contains("onError"));
        assertEquals(calls.toString(), 1, java.util.Collections.frequency(calls, "onDisconnect"));
        connection.stop();
        first.close();
        second.close();
        ss.close();
    }

    @Test
    public void aStateChangeQueuedBeforeAReloginStillReachesTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppInfo info = new ClientAppInfo();
        info.setAppId(7);
        info.setPackageName(app.getPackageName());
        KwaiLinkGlobal.init(app, info, null, new KwaiLinkDefaultServerInfo(), new com.kwai.chat.kwailink.data.LogConfig(app.getCacheDir()), new HeartbeatConfig(false), "test", true);
        final java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.CountDownLatch relogin = new java.util.concurrent.CountDownLatch(1);
        final java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<String>();
        final android.os.Binder token = new android.os.Binder();
        KwaiLinkServiceBinder binder = KwaiLinkServiceBinder.getInstance();
        binder.setLinkEventCallBack((com.kwai.chat.kwailink.ILinkEventCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.kwai.chat.kwailink.ILinkEventCallback.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder": return token;
                        case "toString": return "client";
                        case "onLinkEventGetServiceToken": busy.countDown(); release.await(10, java.util.concurrent.TimeUnit.SECONDS); break;
                        case "onLinkEventConnectStateChanged": events.add("state " + args[0] + ">" + args[1]); break;
                        case "onLinkEventRelogin": events.add("relogin"); relogin.countDown(); break;
                    }
                    return null;
                }));
        // the client is busy with one event while the link logs off and asks for a relogin
        binder.notifyGetServiceToken();
        assertTrue(busy.await(10, java.util.concurrent.TimeUnit.SECONDS));
        events.clear();
        binder.notifyConnStateChanged(2, 0);
        binder.notifyRelogin(1, "signed in elsewhere");
        release.countDown();

        assertTrue(relogin.await(10, java.util.concurrent.TimeUnit.SECONDS));
        // the state change (or a later one of the link's) comes first, then the relogin
        assertTrue(events.toString(), events.indexOf("relogin") > 0);
    }

    static byte[] plainFrame(long seq, String command, byte[] body) throws Exception {
        com.kuaishou.protobuf.link.nano.packet.DownstreamPayload dp = new com.kuaishou.protobuf.link.nano.packet.DownstreamPayload();
        dp.command = command;
        dp.seqNo = seq;
        dp.payloadData = body;
        byte[] payload = com.google.protobuf.nano.MessageNano.toByteArray(dp);
        com.kuaishou.protobuf.link.nano.packet.PacketHeader rh = new com.kuaishou.protobuf.link.nano.packet.PacketHeader();
        rh.seqNo = seq;
        rh.originalPayloadLen = payload.length;
        byte[] rhb = com.google.protobuf.nano.MessageNano.toByteArray(rh);
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bo);
        out.writeByte(0xAB); out.writeByte(0xCD); out.writeShort(1); out.writeInt(rhb.length); out.writeInt(payload.length);
        out.write(rhb); out.write(payload);
        return bo.toByteArray();
    }

    static com.kuaishou.protobuf.link.nano.packet.PacketHeader readFrame(DataInputStream in) throws Exception {
        byte[] head = new byte[12];
        in.readFully(head);
        assertEquals((byte) 0xAB, head[0]);
        int headerLen = ((head[4] & 0xff) << 24) | ((head[5] & 0xff) << 16) | ((head[6] & 0xff) << 8) | (head[7] & 0xff);
        int payloadLen = ((head[8] & 0xff) << 24) | ((head[9] & 0xff) << 16) | ((head[10] & 0xff) << 8) | (head[11] & 0xff);
        byte[] header = new byte[headerLen];
        in.readFully(header);
        in.readFully(new byte[payloadLen]);
        return com.kuaishou.protobuf.link.nano.packet.PacketHeader.parseFrom(header);
    }
}
