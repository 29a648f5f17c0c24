// Stand-in for Google's OAuth 2.0 token endpoint (www.googleapis.com/oauth2/v4/token; the app's setting googleapis.url
// points it here): over HTTP on a loopback port it exchanges a server auth code for an access token with the
// authorization_code grant, for its own client (clientId, clientSecret) and for the codes its sign-in handed out
// (codes, each good once). It answers {"access_token", "expires_in"}, or 400 {"error": "invalid_grant" | "invalid_client"};
// the tokens it issued are in `tokens`, each request in `requests` as "POST /path?query".
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class GoogleTokenIssuer {
    public final String clientId;
    public final String clientSecret;
    public final Set<String> codes = new CopyOnWriteArraySet<>();
    public final Set<String> tokens = new CopyOnWriteArraySet<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;

    public GoogleTokenIssuer(String host, String clientId, String clientSecret) throws IOException {
        this.host = host;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/oauth2/v4/token", this::handle);
        http.start();
    }

    /** A new server auth code for a sign-in, good for one exchange. */
    public String newCode() {
        String code = "4/" + UUID.randomUUID();
        codes.add(code);
        return code;
    }

    /** The base address the app's googleapis.url setting takes. */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Parameters are read only from the query string, and the POST body is never read. A
        // standard OAuth 2.0 token request sends them form-encoded in the body, so such a request
        // gets unsupported_grant_type here.
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?" + query);
        Map<String, String> form = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Map<String, Object> answer = new HashMap<>();
        int status = 400;
        if (!"POST".equals(exchange.getRequestMethod()) || !"authorization_code".equals(form.get("grant_type"))) {
            answer.put("error", "unsupported_grant_type");
        } else if (!clientId.equals(form.get("client_id")) || !clientSecret.equals(form.get("client_secret"))) {
            answer.put("error", "invalid_client");
        } else if (!codes.remove(form.get("code"))) {
            answer.put("error", "invalid_grant");
        } else {
            String token = "ya29." + UUID.randomUUID();
            tokens.add(token);
            answer.put("access_token", token);
            answer.put("expires_in", 3599);
            answer.put("token_type", "Bearer");
            status = 200;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
