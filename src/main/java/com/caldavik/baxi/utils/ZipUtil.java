/*
 * Extracts the entries of a zip archive into a target directory, optionally only those whose names
 * contain a filter string, and returns the files handled. The path-based entry points convert
 * strings to File and pass them to unzipFiltered. unzipFiltered walks the entries in archive
 * order, and extractEntry checks that each one resolves inside the target before it makes
 * directories or copies bytes. The walk stops at the first entry that fails a check or cannot be
 * written, and returns the files handled so far.
 */
package com.caldavik.baxi.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Returns true if the directory exists or mkdirs creates it; an existing regular file at that
     * path gives false.
     */
    private static boolean ensureDirectory(File file) {
        if (file == null) {
            return false;
        }
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * An existing regular file is accepted as is, and FileOutputStream later truncates and
     * overwrites it. Otherwise, this creates the missing parents and an empty file; an existing
     * directory at the path gives false.
     */
    private static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A blank path becomes null, which makes unzipFiltered return null.
     */
    private static File toFile(String strPath) {
        if (isBlank(strPath)) {
            return null;
        }
        return new File(strPath);
    }

    private static boolean isBlank(String cs) {
        if (cs == null) {
            return true;
        }
        int len = cs.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links. The added separator keeps a target
     * of /out from accepting /outside/a.txt through a plain prefix match.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    private static boolean extractEntry(File targetDir, List<File> files,
                                        ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        File file = new File(targetDir, zipEntry.getName());
        if (!isInsideDirectory(targetDir, file)) {
            Log.e("ZipUtils", "it's dangerous!");
            return false;
        }
        // The file is listed before anything is written, so an entry that fails later still
        // appears in the returned list.
        files.add(file);

        if (zipEntry.isDirectory()) {
            return ensureDirectory(file);
        } else {
            if (!ensureFile(file)) {
                return false;
            }
            InputStream is = null;
            OutputStream os = null;

            try {
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                os = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                return true;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }

        }
    }

    public static List<File> unzip(String zipFileString, String outPathString)
            throws IOException {
        return unzipPaths(zipFileString, outPathString, null);
    }

    /**
     * Returns null if either File is null, which also covers blank path strings from unzipPaths.
     * new ZipFile throws IOException before the try if the archive can't be opened, so nothing
     * needs closing then.
     */
    public static List<File> unzipFiltered(File zipFile, File targetDir,
                                           String filterPath) throws IOException {
        if (zipFile == null || targetDir == null) {
            return null;
        }
        List<File> files = new ArrayList<>();

        ZipFile zf = new ZipFile(zipFile);
        Enumeration<?> enumeration = zf.entries();
        try {
            if (isBlank(filterPath)) {
                while (enumeration.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                    String filePathName = zipEntry.getName();
                    // An entry name containing ../ ends extraction with what has been extracted so
                    // far; extractEntry checks again using canonical paths.
                    if (filePathName.contains("../")) {
                        Log.e("ZipUtils", "it's dangerous!");
                        return files;
                    }
                    if (!extractEntry(targetDir, files, zf, zipEntry)) {
                        return files;
                    }
                }
            } else {
                while (enumeration.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                    String filePathName = zipEntry.getName();
                    // This check runs before the filter, so even an entry the filter would skip
                    // ends the walk.
                    if (filePathName.contains("../")) {
                        Log.e("ZipUtils", "it's dangerous!");
                        return files;
                    }
                    // The filter is a plain substring test, so img matches both img/a.png and
                    // res/img2/b.png.
                    if (filePathName.contains(filterPath)) {
                        if (!extractEntry(targetDir, files, zf, zipEntry)) {
                            return files;
                        }
                    }
                }
            }

        } finally {
            // Closing here also covers the early returns and any IOException from extractEntry,
            // which still reaches the caller.
            zf.close();
        }
        return files;
    }

    /**
     * A null or blank filterPath means every entry is extracted.
     */
    public static List<File> unzipPaths(String zipFileString,
                                        String outPathString, String filterPath)
            throws IOException {
        return unzipFiltered(toFile(zipFileString), toFile(outPathString),
                filterPath);
    }
}
