package com.norlalia.patient;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.norlalia.patient.service.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the lab server's stand-in (stubs/labserver) once, points the app at it
 * through the address setting, keeps what it prints, and waits for the app's callbacks. External
 * storage stays one folder for the whole run, as FileProvider keeps the first one it sees.
 */
public final class LabServer {
    private static final List<String> output = new ArrayList<>();
    private static String address;
    private static Path storage;

    public static synchronized void start() throws IOException {
        if (address == null) {
            storage = Files.createTempDirectory("external-storage");
            Process process = new ProcessBuilder("python3", "stubs/labserver/lab_server.py", "0")
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            address = reader.readLine().replace("listening on ", "");
            Thread printed = new Thread(() -> reader.lines().forEach(line -> {
                synchronized (output) {
                    output.add(line);
                }
            }));
            printed.setDaemon(true);
            printed.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        System.setProperty(ApiClient.SERVER_SETTING, address);
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    /** Answers the storage permission request that activity made: granted. */
    public static void grantStorage(Activity activity) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the request itself
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(1, storage, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
    }

    /** Points the app at a server that answers every request with body; stop it after. */
    public static HttpServer answering(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** The last line the stand-in printed that starts with prefix, less the prefix. */
    public static String printed(String prefix) {
        synchronized (output) {
            for (int i = output.size() - 1; i >= 0; i--) {
                if (output.get(i).startsWith(prefix)) {
                    return output.get(i).substring(prefix.length());
                }
            }
        }
        return null;
    }

    /** Runs the main looper until condition holds, as the callbacks arrive there. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }
}
