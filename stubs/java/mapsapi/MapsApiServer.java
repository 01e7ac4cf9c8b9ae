/*
 * Stand-in for the Google Maps web APIs that the app calls (geocoding and static maps), a server
 * on loopback. geocode/json?latlng= answers the nearest city of cities.json,
 * geocode/json?address= the cities whose name holds every word asked for (the app sends spaces as
 * '-'), both in Google's JSON shape; staticmap answers a plain PNG of the asked size.
 * The app reads the base URL from its "maps_api" setting, which runs and tests point here.
 */
package mapsapi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves geocoding and static-map requests from one loopback server that start() launches on first
 * call, after loading cities.json into shared static state that answer() then searches; each
 * request is routed by its path suffix, and any other path gets a plain 404.
 */
public final class MapsApiServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static String baseUrl;
    private static List<Map<String, Object>> cities;

    private MapsApiServer() {
    }

    /** Starts the server once, on a free port, and gives its base URL. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            try (InputStream in = MapsApiServer.class.getResourceAsStream("/cities.json")) {
                cities = MAPPER.readValue(in, List.class);
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // No key parameter is read, so requests succeed without one, unlike Google's web services,
        // which reject calls that lack a valid API key.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body;
        String type;
        int status = 200;
        if (path.endsWith("/geocode/json")) {
            List<Object> results = new ArrayList<>();
            if (query.containsKey("latlng")) {
                String[] point = query.get("latlng").split(",");
                Map<String, Object> nearest = nearest(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
                if (nearest != null) {
                    // Gives at most one result, the nearest listed city by the haversine term,
                    // whereas Google reverse geocoding returns several results down to street
                    // addresses.
                    results.add(result(nearest));
                }
            } else if (query.containsKey("address")) {
                List<String> words = Arrays.asList(plain(query.get("address").replace('-', ' ')).split("\\s+"));
                for (Map<String, Object> city : cities) {
                    String name = plain(city.get("name") + " " + city.get("country"));
                    boolean all = true;
                    for (String word : words) {
                        all &= name.contains(word);
                    }
                    if (all) {
                        results.add(result(city));
                    }
                }
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("results", results);
            json.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            body = MAPPER.writeValueAsBytes(json);
            type = "application/json; charset=UTF-8";
        } else if (path.endsWith("/staticmap")) {
            // Only size is read: centre, zoom and markers are ignored, and the image is a flat
            // fill with a red dot in the middle instead of Google's rendered map.
            String[] size = query.getOrDefault("size", "400x200").split("x");
            BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                    BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xE8, 0xF0, 0xE0));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(new Color(0xE5, 0x39, 0x35));
            g.fillOval(image.getWidth() / 2 - 8, image.getHeight() / 2 - 8, 16, 16);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    private static Map<String, Object> nearest(double lat, double lng) {
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> city : cities) {
            double dLat = Math.toRadians(((Number) city.get("lat")).doubleValue() - lat);
            double dLng = Math.toRadians(((Number) city.get("lng")).doubleValue() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(((Number) city.get("lat")).doubleValue())) * Math.pow(Math.sin(dLng / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = city;
            }
        }
        return best;
    }

    private static Map<String, Object> result(Map<String, Object> city) {
        Map<String, Object> locality = new LinkedHashMap<>();
        locality.put("long_name", city.get("name"));
        locality.put("short_name", city.get("name"));
        locality.put("types", Arrays.asList("locality", "political"));
        Map<String, Object> country = new LinkedHashMap<>();
        country.put("long_name", city.get("country"));
        country.put("short_name", city.get("country_code"));
        country.put("types", Arrays.asList("country", "political"));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", city.get("lat"));
        location.put("lng", city.get("lng"));
        Map<String, Object> geometry = new LinkedHashMap<>();
        geometry.put("location", location);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("address_components", Arrays.asList(locality, country));
        result.put("formatted_address", city.get("name") + ", " + city.get("country"));
        result.put("geometry", geometry);
        result.put("place_id", city.get("place_id"));
        result.put("types", Arrays.asList("locality", "political"));
        return result;
    }
}
