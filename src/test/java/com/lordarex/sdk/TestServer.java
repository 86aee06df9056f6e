/*
 * Local HTTP server for tests on a free loopback port. It answers every path: each request is
 * parsed into a Request holding its path, Authorization header and decoded form fields, then
 * queued. The reply is the registered JSON whose endpoint key the path ends with, or
 * {"status":200} when none matches. Tests register replies, call the SDK, then take the recorded
 * requests in arrival order.
 */
package com.lordarex.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A local HTTP server that the tests control: it records each post and answers what it is told. */
public class TestServer implements AutoCloseable {

  public static class Request {
    public String path;
    public String authorization;
    public Map<String, String> form = new HashMap<>();
  }

  private final HttpServer server;
  private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
  private final Map<String, String> replies = new ConcurrentHashMap<>();

  public TestServer() throws IOException {
    // Port 0 lets the system choose a free port; url reads it back.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Answers posts to the path that ends with endpoint, e.g. "login/loginPwd", with json. */
  public void reply(String endpoint, String json) {
    replies.put(endpoint, json);
  }

  /**
   * Waits up to 10 s and returns null on timeout instead of throwing.
   */
  public Request take() throws InterruptedException {
    return requests.poll(10, TimeUnit.SECONDS);
  }

  private void handle(HttpExchange ex) throws IOException {
    Request r = new Request();
    r.path = ex.getRequestURI().getPath();
    r.authorization = ex.getRequestHeaders().getFirst("Authorization");
    // Only values are URL-decoded. A pair without '=' gets an empty value, e.g. "a=1&b" gives
    // a="1", b="". A repeated key keeps its last value.
    for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
      String[] kv = pair.split("=", 2);
      r.form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
    }
    requests.add(r);
    String reply = "{\"status\":200}";
    // If several endpoint keys match, the last one iterated wins; the map's iteration order is
    // unspecified.
    for (Map.Entry<String, String> e : replies.entrySet()) {
      if (r.path.endsWith(e.getKey())) {
        reply = e.getValue();
      }
    }
    byte[] body = reply.getBytes(StandardCharsets.UTF_8);
    // Always HTTP 200; success or failure is carried only by the JSON status.
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  public static String md5(String text) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
      // For a negative byte, %x adds 256, e.g. -1 gives "ff", matching the digits Helper.getSign
      // produces with its mask.
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
