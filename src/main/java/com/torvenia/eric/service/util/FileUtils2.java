/*
 * Static helpers for local file I/O: existence checks, directory creation, reading a file or
 * stream into a String or byte array, and writing a String, stream or Bitmap to a file. It can
 * also copy files and map a slash-separated key to a file in external storage. Most methods join
 * directory and name with java.io.File. isFileExists(path, name) instead concatenates the strings,
 * so the read and save helpers that call it expect a directory ending in a separator. I/O failures
 * are mostly printed and become a null result or a silent return; only readStreamToBytes lets them
 * through.
 */
package com.torvenia.eric.service.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {


    /**
     * Returns false for a null or empty path before touching the file system.
     */
    public static boolean isFileExists(String pathName) {
        return !TextUtils.isEmpty(pathName) && new File(pathName).exists();
    }

    /**
     * The string is looked up as a package name. NameNotFoundException means nothing is installed
     * under it and maps to false, and null or empty input returns false with no lookup. Unlike the
     * rest of the class, this method needs an instance.
     */
    public boolean isAppInstalled(Context context, String uri) {
        boolean installed = false;
        if ((uri == null || "".equals(uri))) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(uri, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Joins by plain concatenation, so "/data/x/" with "a.txt" checks "/data/x/a.txt", while
     * "/data/x" checks "/data/xa.txt". An empty name returns false; a null name throws
     * NullPointerException.
     */
    public static boolean isFileExists(String path, String name) {

        if (!name.equals("")) {
            File file = new File(path + name);
            return file.exists();
        } else return false;
    }

    public static boolean isPathExists(String pathName) {
        return !TextUtils.isEmpty(pathName) && new File(pathName).exists();
    }

    /**
     * mkdirs also creates missing parents; its boolean result is ignored, so a failure goes
     * unreported.
     */
    public static void createDirectory(String absolutePath) {
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns null when the file is absent or cannot be opened; otherwise the caller owns the
     * stream and must close it.
     */
    public static InputStream openFileInputStream(String dir, String fileName) {
        InputStream in = null;
        File jsonFile = new File(dir, fileName);
        if (jsonFile.exists()) {
            try {
                in = new FileInputStream(jsonFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return in;
        }
        return null;
    }

    /**
     * Creates or truncates the file and encodes with the platform default charset, the same
     * charset the read helpers decode with. Errors are only printed.
     */
    public static void writeStringToFile(String dir, String fileName, String text) {
        File jsonFile = new File(dir, fileName);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(jsonFile);
            os.write(text.getBytes());
            os.flush();
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the concatenated existence check fails or reading fails. Otherwise it
     * copies the file into memory in 512-byte chunks and decodes it with the default charset.
     */
    public static String readFileToString(String dir, String fileName) {
        File jsonFile = new File(dir, fileName);
        if (isFileExists(dir, fileName)) {
            String text;
            InputStream in;
            try {
                in = new FileInputStream(jsonFile);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int len;
                byte[] data = new byte[512];
                while ((len = in.read(data)) != -1) {
                    buffer.write(data, 0, len);
                }
                buffer.close();
                in.close();
                text = buffer.toString();
                return text;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Writes only when no file of that name exists yet, so an existing file is kept rather than
     * replaced; output is always PNG.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        File imagePath = new File(dir, name);
        if (!isFileExists(dir, name)) {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and overwrites any existing file. The finally block also closes
     * in, so the caller hands the stream over and must not reuse it.
     */
    public static void writeStreamToFile(InputStream in, String dir, String name) {
        File outFile = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On success it reads to the end, closes in and decodes with the default charset. On
     * IOException it logs the message and returns null without closing in.
     */
    public static String readStreamToString(InputStream in) {
        String text;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int len;
            byte[] data = new byte[512];
            while ((len = in.read(data)) != -1) {
                buffer.write(data, 0, len);
            }
            buffer.close();
            in.close();
            text = buffer.toString();
            return text;
        } catch (IOException e) {
            Log.i("FileTest", e.getMessage());
        }
        return null;
    }


    /**
     * Reads one byte per call, does not close in, and lets IOException reach the caller.
     */
    public static byte[] readStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c = 0;
        while ((c = in.read()) != -1) {
            out.write(c);
        }
        byte[] data = out.toByteArray();
        out.close();
        return data;
    }

    /**
     * Does nothing when the source is missing and otherwise overwrites the destination. Every
     * Exception is caught and printed, so despite the throws clause nothing reaches the caller.
     */
    public static void copyFile(String from, String to) throws FileNotFoundException {
        try {
            File fromFile = new File(from);
            if (fromFile.exists()) {
                InputStream in = new FileInputStream(from);
                try {
                    FileOutputStream out = new FileOutputStream(to);
                    try {
                        byte[] buf = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getExternalFile(String objectKey) {
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), getFileName(objectKey));
    }

    /**
     * Keeps the leading slash: "photos/2/a.jpg" yields "/a.jpg". A key with no slash makes
     * lastIndexOf return -1, so substring throws StringIndexOutOfBoundsException.
     */
    public static String getFileName(String objectKey) {
        return objectKey.substring(objectKey.lastIndexOf("/"));
    }
}
