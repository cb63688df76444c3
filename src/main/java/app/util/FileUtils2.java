package app.util;

import android.app.Application;
import android.content.Context;

import app.util4.LogListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the application context and the log listener that MvApplication sets at start, and the
 * app's plain file operations (read and write text, copy, move, delete, make directories).
 */
public final class FileUtils2 {
    public static Application application;
    public static LogListener logListener;

    private FileUtils2() {
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static void writeText(File file, String text) throws IOException {
        makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the whole stream as text in the given charset; the caller closes the stream. */
    public static String readStreamToString(InputStream in, java.nio.charset.Charset charset) throws IOException {
        return new String(readAll(in), charset);
    }

    /** Writes the whole stream into the file (its directory made first); the caller closes the stream. */
    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
        }
    }

    /** Deletes the directory with its content, then makes it again empty. */
    public static boolean recreateDir(File dir) {
        deleteRecursively(dir);
        return makeDirs(dir);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Makes the directory and its parents; true when it exists afterwards. */
    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createDirectory(File dir) {
        return makeDirs(dir);
    }

    public static boolean ensureDirectory(File dir) {
        return makeDirs(dir);
    }

    public static boolean prepareDir(File dir) {
        return makeDirs(dir);
    }

    /** Like makeDirs, but a path that cannot be made a directory is an error. */
    public static void forceMkdir(File dir) throws IOException {
        if (dir.exists() && !dir.isDirectory()) {
            throw new IOException("File " + dir + " exists and is not a directory");
        }
        if (!makeDirs(dir)) {
            throw new IOException("Unable to create directory " + dir);
        }
    }

    /** Deletes a file or a whole directory tree; true when nothing is left at the path. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    public static void copyFile(File src, File dst) throws IOException {
        makeDirs(dst.getParentFile());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
        }
    }

    public static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            copyDirectory(src, dst);
        } else {
            copyFile(src, dst);
        }
    }

    public static void copyDirectory(File src, File dst) throws IOException {
        makeDirs(dst);
        File[] children = src.listFiles();
        if (children == null) {
            throw new IOException("Not a readable directory: " + src);
        }
        for (File child : children) {
            copy(child, new File(dst, child.getName()));
        }
    }

    /** Renames when it can, otherwise copies and deletes the source. */
    public static void moveFile(File src, File dst) throws IOException {
        makeDirs(dst.getParentFile());
        if (!src.renameTo(dst)) {
            copy(src, dst);
            deleteRecursively(src);
        }
    }

    public static void moveDirectory(File src, File dst) throws IOException {
        moveFile(src, dst);
    }
}
