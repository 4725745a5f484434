package app.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Network helpers: downloads into cache files named after their URL, and the time as a server
 * tells it. The time server is the URL in the system property {@value #TIME_URL_PROPERTY}
 * (default http://localhost/), so runs and tests point it at this machine.
 */
public class CacheFiles {
    public static final String TIME_URL_PROPERTY = "network.time.url";

    /**
     * A handle that a script holds on a cached file.
     */
    public interface Handle {
    }

    /**
     * The cache file name for a URL: the hex MD5 of the URL, the same name for the same URL.
     */
    public static String fileNameFor(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the URL into the file. On failure the partial file is deleted and the error thrown.
     */
    public static void download(File file, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The current time in epoch milliseconds from the Date header of the time server's answer,
     * or -1 when the server cannot be reached or sends no date.
     */
    public static long networkTime() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty(TIME_URL_PROPERTY, "http://localhost/")).openConnection();
            try {
                connection.setRequestMethod("HEAD");
                return connection.getHeaderFieldDate("Date", -1);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
