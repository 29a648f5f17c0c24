/*
 * Builds each HTTP request for the polling transport: a URL made from the scheme, host, port, path
 * and query is placed with the call factory and extra headers in a FontRequest, then copied into a
 * new Request whose header events are relayed to the transport.
 */
package net.lorvovex.polling;

import transport.TransportOptions;

import app.fontrequest.FontRequest;

import strings.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import network.CallFactory;

import text.StringUtils;

import timestamp.Timestamps;

import bundle.BundleUtils;

public final class PollingTransport extends Polling {
    public static final boolean FINE_LOGGABLE;
    public static final Logger LOGGER = Logger.getLogger(PollingTransport.class.getName());

    static {
        Logger logger = LOGGER;
        // Checked once when the class loads, so later changes to the logging level do not affect
        // it.
        FINE_LOGGABLE = logger.isLoggable(Level.FINE);
    }

    public PollingTransport(TransportOptions options) {
        super(options);
    }

    public final Request createRequest(FontRequest fontRequest) {
        Map queryParams;
        String scheme;
        if (fontRequest == null) {
            fontRequest = new FontRequest();
        }
        Map currentQuery = this.query;
        // A non-null query map is used itself, so the timestamp entry below is written into the
        // transport's own map.
        if (currentQuery != null) {
            queryParams = currentQuery;
        } else {
            queryParams = new HashMap();
        }
        if (!this.secure) {
            scheme = "http";
        } else {
            scheme = "https";
        }
        if (this.timestampRequests) {
            queryParams.put(this.timestampParam, Timestamps.next());
        }
        String path = this.path;
        String encodedQuery = BundleUtils.encode(queryParams);
        int port = this.port;
        String portPart = "";
        // The port appears only when it is positive and not the scheme's default: https on 443 or
        // http on 80 leaves it out, while http on 8080 keeps it.
        if (port > 0 && (("https".equals(scheme) && port != 443) || ("http".equals(scheme) && port != 80))) {
            portPart = StringUtils.withPrefix(port, ":");
        }
        if (encodedQuery.length() > 0) {
            encodedQuery = "?".concat(encodedQuery);
        }
        String hostname = this.hostname;
        // IPv6 hosts are wrapped in brackets
        boolean ipv6 = hostname.contains(":");
        fontRequest.providerAuthority = StringUtils.join(Strings.builder(scheme, "://").append(ipv6 ? Strings.concat("[", hostname, "]") : hostname).append(portPart), path, encodedQuery);
        fontRequest.identity = this.callFactory;
        fontRequest.certificates = this.extraHeaders;
        Request request = new Request((byte) 0, 6);
        // FontRequest fields serve as carriers here: providerPackage holds the method, query holds
        // the body data, identity holds the call factory and certificates holds the extra headers.
        String method = (String) fontRequest.providerPackage;
        request.method = method == null ? "GET" : method;
        request.uri = (String) fontRequest.providerAuthority;
        request.data = (String) fontRequest.query;
        request.callFactory = (CallFactory) fontRequest.identity;
        request.extraHeaders = (Map) fontRequest.certificates;
        // Request headers are re-emitted on the transport right away, while response headers are
        // handed to a task on the event loop.
        request.on("requestHeaders", new TransportEventListener(this, 1));
        request.on("responseHeaders", new TransportEventListener(this, 0));
        return request;
    }
}
