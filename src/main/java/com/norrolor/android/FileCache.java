/*
 * Stores strings as files in the app's private files directory. Each key is URL-encoded and then
 * hashed by Md5Util into a file name, so writing an existing key replaces its file. readFile and
 * getLastModified return null when there is no file or the read fails, so callers treat null as a
 * cache miss. All three methods must derive the name the same way, or an entry written by one is
 * not found by the others.
 */
package com.norrolor.android;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Simple caching orm, do not use it for complicated data structure FileCache.writeFile(context,
 * fileName, jsonObject.toString()); to write FileCache.readFile(context, fileName); to read
 * FileCache.getLastModified(context, fileName); to get the last modified time.
 */
public final class FileCache {
    public static String readFile(Context context, String fileName) {
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
            File file = new File(context.getFilesDir(), Md5Util.toFileName(fileName));
            if (file.exists()) {
                RandomAccessFile f = new RandomAccessFile(file, "r");
                // The whole file is read into one array sized from its length, so an entry must
                // fit in memory and in an int.
                byte[] b = new byte[(int) f.length()];
                f.readFully(b);
                f.close();
                // Decoded with the platform default charset, as writeFile encodes with getBytes().
                return new String(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Long getLastModified(Context context, String fileName) {
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
            File file = new File(context.getFilesDir(), Md5Util.toFileName(fileName));
            if (file.exists()) {
                // Milliseconds since the epoch, boxed so that a missing entry can be null.
                return file.lastModified();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void writeFile(Context context, String fileName, String json) {
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
            File file = new File(context.getFilesDir(), Md5Util.toFileName(fileName));
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // Encoded with the platform default charset, which readFile decodes with.
                outputStream.write(json.getBytes());
            } catch (IOException e) {
                // A cut-short entry is removed, so no part of a body is read back as cached.
                outputStream.close();
                file.delete();
                throw e;
            }
            outputStream.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
