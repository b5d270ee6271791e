package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

/**
 * Stand-in server, HTTP side: one port on this machine that the app reaches as its HTTP proxy (the
 * JVM settings http(s).proxyHost/Port, with http.nonProxyHosts empty), so every host that the code
 * names, by name or by address, arrives here with no URL changed. A plain request carries its absolute
 * URL; an HTTPS one opens a CONNECT tunnel, inside which this side answers TLS with a certificate for
 * that host signed by its own authority ({@link Tls}), which the app's JVM trusts through its trust
 * store setting. Each request is handed to the route that its path names; a path with no route is
 * logged and gets 404.
 */
public final class Http {

    /** What the app sent. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The query's and the urlencoded form's fields, and a multipart body's text parts. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** A multipart body's file parts by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** A cookie's value (the app sends its service tokens as cookies), null without it. */
        public String cookie(String name) {
            String all = header("cookie");
            if (all != null) {
                for (String part : all.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What goes back. */
    public static final class Response {
        public final int status;
        public final String type;
        public final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String type, byte[] body) {
            return new Response(200, type, body);
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    /** Routes by path; a route whose path ends in '/' takes every path below it. */
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    private final Tls tls;
    private ServerSocket socket;

    public Http(Tls tls) {
        this.tls = tls;
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s, null, 80));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "http-accept");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket s, String tunnelHost, int tunnelPort) {
        try (Socket c = s) {
            c.setSoTimeout(30000);
            InputStream in = c.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] parts = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if (parts[0].equals("CONNECT")) {
                String authority = parts[1];
                int colon = authority.lastIndexOf(':');
                String host = colon < 0 ? authority : authority.substring(0, colon);
                int port = colon < 0 ? 443 : Integer.parseInt(authority.substring(colon + 1));
                OutputStream out = c.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = tls.wrap(c, host);
                serve(ssl, host, port);
                return;
            }
            Request request = new Request();
            request.method = parts[0];
            request.headers.putAll(headers);
            URI uri = URI.create(parts[1]);
            request.host = uri.getHost() != null ? uri.getHost() : hostOf(headers.get("host"), tunnelHost);
            request.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            request.query = uri.getRawQuery();
            request.body = readBody(in, headers);
            parseParams(request);
            Response response = dispatch(request);
            write(c.getOutputStream(), response);
        } catch (Exception e) {
            if (!(e instanceof java.net.SocketException) && !(e instanceof javax.net.ssl.SSLException)) {
                Server.log("http: " + e);
            }
        }
    }

    private static String hostOf(String hostHeader, String tunnelHost) {
        if (hostHeader == null) {
            return tunnelHost;
        }
        int colon = hostHeader.lastIndexOf(':');
        return colon > 0 && hostHeader.indexOf(']') < colon ? hostHeader.substring(0, colon) : hostHeader;
    }

    Response dispatch(Request request) {
        Route route = routes.get(request.path);
        String prefix = request.path;
        while (route == null && prefix.lastIndexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(prefix + "/");
        }
        if (route == null) {
            Server.log("http: no route for " + request.method + " " + request.host + request.path + " " + request.params.keySet());
            return new Response(404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
        }
        try {
            Response response = route.handle(request);
            if (!request.path.startsWith("/stub/")) {
                Server.log("http: " + request.method + " " + request.host + request.path + " -> " + response.status);
            }
            return response;
        } catch (Exception e) {
            Server.log("http: " + request.path + " failed: " + e);
            e.printStackTrace();
            return new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void write(OutputStream out, Response response) throws IOException {
        String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    private static void parseParams(Request request) {
        decodeForm(request.query, request.params);
        String type = request.header("content-type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(request.text(), request.params);
        } else if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b > 0) {
                parseMultipart(request, type.substring(b + 9).replace("\"", ""));
            }
        }
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                Server.log("http: bad form field " + pair);
            }
        }
    }

    private static void parseMultipart(Request request, String boundary) {
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attribute(head, "name");
            if (name != null) {
                if (attribute(head, "filename") != null) {
                    request.files.put(name, data);
                } else {
                    request.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(readFully(in, size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        for (int off = 0; off < size; ) {
            int n = in.read(data, off, size - off);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            off += n;
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (c == '\n') {
                int len = line.length();
                return len > 0 && line.charAt(len - 1) == '\r' ? line.substring(0, len - 1) : line.toString();
            }
            line.append((char) c);
        }
        return line.length() == 0 ? null : line.toString();
    }
}
