/*
 * Acts as a second IM user over a plain socket: the constructor finds or creates the backend user,
 * opens a session, connects to the test IM server and logs in. Each outgoing packet is an
 * ExtByteBuffer started by packet and sent as the body of an HTTP-style POST. Replies arrive
 * framed the same way, and read skips frames until the wanted command. Callers must read the
 * replies they expect in order, because packets with other commands are discarded by the next
 * read.
 */
package com.obsalio.ysgd.msg;

import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.LoginPack;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import stubserver.Backend;

/** A second signed-in user: a raw IM connection that builds and reads packets with the app's socket classes. */
final class ImPeer implements AutoCloseable {
    final Backend.User user;
    private final Socket socket;
    private final DataInputStream in;

    /** A user with a backend session (the stand-in's own calls), logged in to the IM server. */
    ImPeer(String phone) throws IOException {
        Backend.User u = TestServers.backend().userByAccount(phone);
        user = u != null ? u : TestServers.backend().newUser(phone, "pw");
        TestServers.backend().newSession(user);
        socket = new Socket(InetAddress.getLoopbackAddress(), TestServers.im().port);
        // A 15 s read timeout makes a missing reply fail the test instead of blocking it.
        socket.setSoTimeout(15000);
        in = new DataInputStream(socket.getInputStream());
        // Login is packet type 1 with the user id, password, the int 3, a name and two zero ints;
        // the reply with command 90001 must carry login flag 1.
        ExtByteBuffer login = packet(1);
        login.putString(user.id);
        login.putString(user.password);
        login.putInt(3);
        login.putString("peer");
        login.putInt(0);
        login.putInt(0);
        send(login);
        LoginPack reply = new LoginPack();
        reply.readFrom(read(90001));
        if (reply.getLoginFlag() != 1) throw new IOException("peer login failed");
    }

    /**
     * Writes the header every packet built here starts with: the type, the int 1 and an empty
     * string; callers append the body after it.
     */
    static ExtByteBuffer packet(int type) {
        ExtByteBuffer b = new ExtByteBuffer(256);
        b.putInt(type);
        b.putInt(1);
        b.putString("");
        return b;
    }

    void send(ExtByteBuffer data) throws IOException {
        byte[] body = data.toByteArray();
        OutputStream out = socket.getOutputStream();
        // Content-Length is the body's byte count, which is how the receiver frames the binary
        // body after the blank line.
        out.write(("POST / HTTP/1.1\r\nHost: im\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
        out.write(body);
        out.flush();
    }

    /** Sends a text chat message (type 3) to receiverId. */
    void sendText(int conversationType, String receiverId, String text) throws IOException {
        ExtByteBuffer m = packet(3);
        m.putLong(System.currentTimeMillis());
        m.putInt(conversationType);
        m.putString(user.id);
        m.putString(receiverId);
        m.putInt(1);
        m.putString(text);
        send(m);
        // Waits for the server's 90003 reply so the message has been handled before the caller
        // goes on.
        read(90003);
    }

    /** The body of the next server packet with this command (others are skipped). */
    ExtByteBuffer read(int command) throws IOException {
        while (true) {
            int length = 0;
            String line;
            // Reads header lines up to the blank line, keeping the last Content-Length found in
            // any case; without one, length stays 0 and the body is empty.
            while (!(line = readLine()).isEmpty()) {
                // 15 is the length of the prefix content-length:.
                if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            }
            byte[] body = new byte[length];
            in.readFully(body);
            ExtByteBuffer buff = ExtByteBuffer.wrap(body);
            InHeader header = new InHeader();
            header.readFrom(buff);
            // Frames with another command are dropped and the next one is read; the socket timeout
            // ends the wait if the command never comes.
            if (header.getCommand() == command) return buff;
        }
    }

    private String readLine() throws IOException {
        StringBuilder s = new StringBuilder();
        int c;
        // Reads one byte at a time and drops carriage returns, so both CRLF and LF line endings
        // work; end of stream before a newline is an error.
        while ((c = in.read()) != '\n') {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') s.append((char) c);
        }
        return s.toString();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
