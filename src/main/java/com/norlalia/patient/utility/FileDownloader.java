/*
 * Copies the body of an HTTP reply into a local file in 8 KB chunks and reports the outcome as a
 * boolean rather than throwing. Only a 200 status leads to a copy. Any other status, and any
 * IOException while connecting, reading or writing, gives false after it is logged. The finally
 * block disconnects the connection on every path, the early return included.
 */
package com.norlalia.patient.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class FileDownloader {

    /**
     * Saves what fileUrl answers into file; a refused or failed download is logged.
     * @return whether the whole reply was saved
     */
    public static boolean downloadFile(String fileUrl, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Timber.e("Download failed: %d", connection.getResponseCode());
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read() returns -1 at the end of the stream, which ends the loop.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            return true;
        } catch (IOException e) {
            Timber.e(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
