// Stand-in for the app's backend, which can't be had here. JDK only; serves the four URLs the app
// posts to (task done, network, spin, check-in click) from the accounts in accounts.csv beside this
// file, kept in memory. Run: java stubs/backend/Backend.java [port] [accounts.csv]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    /** The app's EnclosedData key: each parameter value arrives AES-ciphered, in hex. */
    static final byte[] KEY = "CashToSpinKey16!".getBytes(StandardCharsets.UTF_8);

    static class Account {
        String userid, gooleuserid, username, emailid, refalcode, refrralcode;
        int wallet, spins, clicks, taskcoins;
    }

    final List<Account> accounts = new ArrayList<>();
    final Set<String> tasksDone = new HashSet<>();

    Backend(Path csv) throws IOException {
        List<String> lines = Files.readAllLines(csv);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",", -1);
            Account a = new Account();
            a.userid = f[0];
            a.gooleuserid = f[1];
            a.username = f[2];
            a.emailid = f[3];
            a.refalcode = f[4];
            a.refrralcode = f[5];
            a.wallet = Integer.parseInt(f[6]);
            a.spins = Integer.parseInt(f[7]);
            a.clicks = Integer.parseInt(f[8]);
            a.taskcoins = Integer.parseInt(f[9]);
            accounts.add(a);
        }
    }

    public static HttpServer start(int port, Path csv) throws IOException {
        final Backend backend = new Backend(csv);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        for (final String path : new String[]{"/spin", "/taskdone", "/checkinclick", "/network"}) {
            server.createContext(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    backend.serve(path, exchange);
                }
            });
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8737;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/backend/accounts.csv"));
        System.out.println("backend on port " + port);
    }

    synchronized void serve(String path, HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> p = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = answer(path, p);
        } catch (Exception e) {
            status = 400;
            body = error("Bad request: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String path, Map<String, String> p) {
        if (path.equals("/network")) {
            StringBuilder result = new StringBuilder();
            for (Account a : accounts) {
                if (a.refrralcode.equals(p.get("refalcode"))) {
                    result.append(result.length() == 0 ? "" : ",").append(userJson(a));
                }
            }
            return "{\"errorResult\":[{\"errorcode\":0,\"errormsg\":\"\"}],\"result\":[" + result + "]}";
        }
        Account a = null;
        for (Account each : accounts) {
            if (each.emailid.equals(p.get("emailid")) && each.gooleuserid.equals(p.get("gooleuserid"))) {
                a = each;
            }
        }
        if (a == null) {
            return error("User not found");
        }
        String extra = "";
        if (path.equals("/spin")) {
            if (a.spins <= 0) {
                return error("No spins left today");
            }
            a.wallet += Integer.parseInt(p.get("coin"));
            a.spins--;
            extra = ",\"remeningspin\":" + a.spins;
        } else if (path.equals("/taskdone")) {
            if (!tasksDone.add(a.userid)) {
                return error("Task already completed today");
            }
            a.wallet += a.taskcoins;
        } else {
            a.clicks = Math.max(0, a.clicks - 1);
            extra = ",\"clickCount\":" + a.clicks;
        }
        return "{\"errorResult\":[{\"errorcode\":0,\"errormsg\":\"\"}],\"result\":[{\"userTableEntity\":" + userJson(a) + extra
                + "}],\"walletEntity\":[{\"walletamount\":" + a.wallet + "}]}";
    }

    static String error(String message) {
        return "{\"errorResult\":[{\"errorcode\":1,\"errormsg\":\"" + escape(message) + "\"}]}";
    }

    static String userJson(Account a) {
        return "{\"userid\":" + a.userid + ",\"gooleuserid\":\"" + escape(a.gooleuserid) + "\",\"username\":\"" + escape(a.username)
                + "\",\"emailid\":\"" + escape(a.emailid) + "\",\"refalcode\":\"" + escape(a.refalcode)
                + "\",\"refrralcode\":\"" + escape(a.refrralcode) + "\"}";
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** Reads a form body, reversing EnclosedData on each value. */
    static Map<String, String> params(String body) throws Exception {
        Map<String, String> params = new HashMap<>();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String hex = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
        }
        return params;
    }
}
