package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video cache library, which Maven Central does not serve: a caching proxy on
 * 127.0.0.1. A clip is fetched from its own address while it is written to the cache folder and
 * sent on, and is answered from that file once it is whole. The folder is kept under the size
 * limit by deleting the oldest files first. Listeners hear the progress on the main thread.
 */
public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final Map<String, List<CacheListener>> listeners = new HashMap<String, List<CacheListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("The cache proxy could not start", e);
        }
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptConnections();
            }
        }, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Always the proxy address here; the library returns a file URI once the url is fully cached,
     * and the url itself when its proxy does not answer.
     */
    public String getProxyUrl(String url) {
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> urlListeners = listeners.get(url);
        if (urlListeners == null) {
            listeners.put(url, urlListeners = new CopyOnWriteArrayList<CacheListener>());
        }
        urlListeners.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> urlListeners : listeners.values()) {
            urlListeners.remove(listener);
        }
    }

    private void acceptConnections() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }).start();
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Only the path of the request line is used, and the Range header is skipped, so every
            // answer is a 200 from the first byte, unlike the library, which answers ranges with
            // 206 Partial Content.
            String url = URLDecoder.decode(reader.readLine().split(" ")[1].substring(1), "UTF-8");
            while (!TextUtils.isEmpty(reader.readLine())) {
            }
            OutputStream out = socket.getOutputStream();
            // Named by the MD5 hex with leading zeros dropped and no extension, where the
            // library's default names keep the url's extension.
            File file = new File(cacheDir, new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16));
            if (file.exists()) {
                sendHeader(out, file.length());
                copy(new FileInputStream(file), out, null, url, -1);
            } else {
                // Each request downloads on its own, even for a url already being fetched; the
                // library shares one download among all the clients of a url.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = connection.getInputStream();
                long length = connection.getContentLength();
                File partial = File.createTempFile(file.getName(), ".download", cacheDir);
                sendHeader(out, length);
                copy(in, out, partial, url, length);
                partial.renameTo(file);
                trimCache();
            }
            notifyListeners(file, url, 100);
        } catch (Exception e) {
            Log.w("HttpProxyCacheServer", "Proxy request failed", e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void sendHeader(OutputStream out, long length) throws IOException {
        String header = "HTTP/1.1 200 OK\r\n" + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(header.getBytes("UTF-8"));
    }

    /**
     * Sends in to out; with a partial file, also writes it there and reports the share of length
     * done.
     */
    private void copy(InputStream in, OutputStream out, File partial, String url, long length) throws IOException {
        OutputStream fileOut = partial == null ? null : new FileOutputStream(partial);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (fileOut != null) {
                    fileOut.write(buffer, 0, read);
                }
                out.write(buffer, 0, read);
                done += read;
                if (fileOut != null && done < length) {
                    notifyListeners(partial, url, (int) (done * 100 / length));
                }
            }
            out.flush();
        } finally {
            in.close();
            if (fileOut != null) {
                fileOut.close();
            }
        }
    }

    private void notifyListeners(final File file, final String url, final int percent) {
        List<CacheListener> urlListeners;
        synchronized (this) {
            urlListeners = listeners.get(url);
        }
        if (urlListeners != null) {
            for (final CacheListener listener : urlListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheAvailable(file, url, percent);
                    }
                });
            }
        }
    }

    private void trimCache() {
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    public static final class Builder {
        private final File cacheDir;
        /**
         * Unbounded unless set, whereas the library's builder defaults to 512 MB.
         */
        private long maxCacheSize = Long.MAX_VALUE;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheSize);
        }
    }
}
