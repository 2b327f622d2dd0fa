package com.pritania.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text files in one folder on shared external storage, so that the developer's other apps see
 * them too (the cache names carry the app id, and ApkUtil leaves deep links for partner apps).
 */
public class FileUtil {

    private static final String DIR_NAME = "sw";

    /**
     * The whole file as UTF-8, or null when it is missing or unreadable.
     */
    public static String loadData(String fileName) {
        File file = new File(getDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file with data (UTF-8), creating the folder when needed. Failures are logged.
     */
    public static void saveData(String fileName, String data) {
        File dir = getDir();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything in the folder, or null when the folder does not exist.
     */
    public static File[] getFiles() {
        return getDir().listFiles();
    }

    private static File getDir() {
        return new File(Environment.getExternalStorageDirectory(), DIR_NAME);
    }
}
