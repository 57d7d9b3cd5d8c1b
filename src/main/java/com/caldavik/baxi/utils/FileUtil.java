/*
 * Path helpers for files cached in a "baxi" folder at the external storage root. A download's file
 * name is the MD5 of its full URL plus the URL's extension, so the same URL always maps to the
 * same file and isFileDownloaded can check for it without a record. It also builds lists of image
 * paths and deletes folders recursively.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.os.Environment;

import org.json.JSONArray;

import java.io.File;

public class FileUtil {

    public static String getCacheDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "baxi";
    }

    public static String getFilePath(Context context, String name) {
        return getCacheDir() + File.separator + name;
    }

    public static String getFileName(String url) {
        return MD5Transfer.md5(url) + getExtension(url);
    }

    // The URL's name without extension: the folder its zip of page images is unpacked into.
    public static String getFileNameFromUrl(String url) {
        return MD5Transfer.md5(url);
    }

    public static String getExtension(String url) {
        String path = url;
        // The query and then the fragment are cut off first, so a dot in "?v=1.2" is never taken
        // as the extension.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getMediaFileName(String path) {
        return new File(path).getName();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean isFileDownloaded(Context context, String url) {
        return isFileExist(getFilePath(context, getFileName(url)));
    }

    /**
     * Paths come out in the same order as names; the separator is inserted here, so dir should not
     * end with one.
     */
    public static JSONArray getImagePaths(String dir, JSONArray names) {
        JSONArray paths = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            paths.put(dir + File.separator + names.optString(i));
        }
        return paths;
    }

    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    /**
     * Depth first: children are removed before their folder, because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which then
     * just falls through to the delete.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
