// Stands in for the wallpaper image web server that WallpaperFromServer fetches from
// (BASE + category + W + "x" + H, e.g. "random/1080x1920"), which cannot be reached here.
// Written for this project. GET /<category>/<W>x<H> answers with a PNG of exactly W x H pixels,
// generated on the fly: a diagonal gradient whose two colours are derived from the category.
// The category may be one or more path segments. Other paths get 404, other methods 405,
// sizes below 1 or above 4096 get 400. Plain JDK; runs on the JVM (tests), not on Android.
package com.stubs.wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class WallpaperServer
{
    public static final int MAX_SIZE = 4096;

    private static final Pattern PATH = Pattern.compile("/((?:[A-Za-z0-9._~-]+/)+)([0-9]+)x([0-9]+)");

    private final HttpServer server;

    /** Binds 127.0.0.1 on port (0 = any free port) and starts serving. */
    public WallpaperServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The port actually bound. */
    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            if (!"GET".equals(exchange.getRequestMethod()))
            {
                exchange.getResponseHeaders().set("Allow", "GET");
                sendText(exchange, 405, "only GET");
                return;
            }
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            if (!m.matches())
            {
                sendText(exchange, 404, "expected /<category>/<W>x<H>");
                return;
            }
            int width = parseSize(m.group(2));
            int height = parseSize(m.group(3));
            if (width < 1 || height < 1)
            {
                sendText(exchange, 400, "width and height must be 1.." + MAX_SIZE);
                return;
            }
            String category = m.group(1).substring(0, m.group(1).length() - 1);
            byte[] png = gradientPng(category, width, height);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(png);
            }
        }
        finally
        {
            exchange.close();
        }
    }

    /** The size, or -1 if it is outside 1..MAX_SIZE. */
    private static int parseSize(String digits)
    {
        if (digits.length() > 5)
        {
            return -1;
        }
        int size = Integer.parseInt(digits);
        return size >= 1 && size <= MAX_SIZE ? size : -1;
    }

    private static byte[] gradientPng(String category, int width, int height) throws IOException
    {
        // String.hashCode is fixed by the JDK spec, so a category always gets the same colours.
        float hue = (category.hashCode() & 0xFFFF) / 65536f;
        Color from = Color.getHSBColor(hue, 0.65f, 0.95f);
        Color to = Color.getHSBColor((hue + 0.33f) % 1f, 0.75f, 0.45f);

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        float steps = Math.max(1, (width - 1) + (height - 1));
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                float t = (x + y) / steps;
                int r = Math.round(from.getRed() + (to.getRed() - from.getRed()) * t);
                int g = Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * t);
                int b = Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * t);
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int status, String message) throws IOException
    {
        byte[] body = (message + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
