package com.jaldania.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaldania.application.JaldaniaApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 * Static helpers for reading and writing UTF-8 text files, optionally passed through xorBytes.
 * Failures are logged and reported as null, false or 0 instead of being thrown.
 */
public final class FileUtil {

    /**
     * Shared by both modified-time getters. The output has the pattern "yyyy-MM-dd HH:mm:ss" in
     * the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Resolves a content or file Uri to a filesystem path. Content Uris are looked up through the
     * MediaStore DATA column. Any other scheme, an empty result or any exception during the query
     * gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            try {
                // A null cursor fails at its first use and ends in the catch below, so it also
                // yields null.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        DebugLog.debug("FileUtil", "getPath, cursor - " + cursor.getString(column_index));
                        return cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                DebugLog.error("FileUtil", "getPath error - " + e.toString());
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            DebugLog.debug("FileUtil", "getPath, file - " + uri.getPath());
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns null when the path is null, empty or does not exist.
     */
    public static String getFileModifiedTime(String filePath) {
        String modified = null;
        File file = getExistingFile(filePath);
        if (file != null) {
            long modifiedTime = file.lastModified();
            Date date = new Date(modifiedTime);
            synchronized (dateFormat) {
                modified = dateFormat.format(date);
            }
            return modified;
        }
        return modified;
    }

    /**
     * Same as getFileModifiedTime, but the file is resolved by getExistingFileIn, so a null
     * dirname means the app's private files directory.
     */
    public static String getFileModifiedTimeIn(String dirname, String filename) {
        String modified = null;
        File file = getExistingFileIn(dirname, filename);
        if (file != null) {
            long modifiedTime = file.lastModified();
            Date date = new Date(modifiedTime);
            synchronized (dateFormat) {
                modified = dateFormat.format(date);
            }
            return modified;
        }
        return modified;
    }

    /**
     * Reads a whole file at a full path as UTF-8. Returns null for a null or empty path, a missing
     * file, any I/O error or a failed decode.
     */
    public synchronized static String readText(String luri, boolean needDecode) {
        String text = null;
        if (luri == null || luri.length() <= 0) {
            DebugLog.error("FileUtil", "readText: invalid file name");
            return text;
        }
        File file = getExistingFile(luri);
        if (file == null) {
            DebugLog.error("FileUtil", String.format("get file %s failed", luri));
            return text;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(luri);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buff = new byte[in.available()];
            in.read(buff, 0, buff.length);
            if (needDecode) {
                // An empty file gives a zero-length buffer, which xorBytes turns into null, so
                // decoding an empty file returns null rather than "".
                buff = xorBytes(buff);
                if (buff == null) {
                    throw new IOException("decode fail, null output");
                }
            }
            text = EncodingUtils.getString(buff, "UTF-8");
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "readText: FileNotFoundException");
            return text;
        } catch (IOException e) {
            DebugLog.verbose("FileUtil", "readText: IOException");
            e.printStackTrace();
            return text;
        } finally {
            closeQuietly(in);
        }

        if (text == null) {
            DebugLog.error("FileUtil", String.format("failed to get content from %s", luri));
            return null;
        }
        else {
            DebugLog.debug("FileUtil", String.format("load txt <- %s, len = %d", luri, text.length()));
            return text;
        }
    }

    public synchronized static boolean writeText(String dirname, String fileName, String text) {
        return writeTextCoded(dirname, fileName, text, false);
    }

    /**
     * Writes text to dirname/fileName, replacing any existing content. A null dirname writes to
     * the app's private files directory through openFileOutput, the same place getExistingFileIn
     * and readTextIn look when dirname is null. Null or empty text is refused and leaves an
     * existing file untouched.
     */
    public synchronized static boolean writeTextCoded(String dirname, String fileName, String text, boolean needEncode) {
        boolean success = false;
        FileOutputStream out = null;
        byte[] buff;
        if (text == null || text.length() <= 0) {
            DebugLog.error("FileUtil", "writeText - invalid content");
            return success;
        }
        try {
            if (dirname == null) {
                Context context = JaldaniaApplication.getContext();
                if (context == null) {
                    return success;
                }
                // MODE_PRIVATE truncates an existing file, matching the append=false stream in the
                // other branch.
                out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            } else {
                out = new FileOutputStream(dirname + "/" + fileName, false);
            }
            buff = text.getBytes("UTF-8");
            if (needEncode) {
                buff = xorBytes(buff);
                if (buff == null) {
                    throw new IOException("encode fail, null output");
                }
            }
            out.write(buff, 0, buff.length);
            out.flush();
            out.close();
            DebugLog.debug("FileUtil", String.format("save txt -> %s, len = %d", fileName, buff.length));
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "writeText - FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "writeText - IOException");
        } finally {
            closeQuietly(out);
        }
        return success;
    }

    /**
     * Appends text to the file at luri and creates the file when it is missing. Because xorBytes
     * encodes each byte on its own, encoded chunks appended over several calls still decode as one
     * file through readText(luri, true).
     */
    public synchronized static boolean appendText(String luri, String text, boolean needEncode) {
        boolean success = true;
        FileOutputStream out = null;
        byte[] buff;
        boolean toAppend = true;
        if (text == null || text.length() <= 0) {
            DebugLog.error("FileUtil", "appendText - invalid content");
            return false;
        }
        if (luri == null || luri.length() <= 0) {
            DebugLog.error("FileUtil", "appendText - invalid path name");
            return false;
        }
        File file = new File(luri);
        // A missing file is opened without append, so the first call starts it from empty.
        if (!file.exists()) {
            toAppend = false;
        }
        try {
            out = new FileOutputStream(luri, toAppend);
            buff = text.getBytes("UTF-8");
            if (needEncode) {
                buff = xorBytes(buff);
                if (buff == null) {
                    throw new IOException("encode fail, null output");
                }
            }
            out.write(buff, 0, buff.length);
            out.flush();
            out.close();
            DebugLog.debug("FileUtil", String.format("save txt -> %s, len = %d", luri, buff.length));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "appendText - FileNotFoundException");
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "appendText - IOException");
            success = false;
        } finally {
            closeQuietly(out);
        }
        return success;
    }

    /**
     * XORs every byte with the same constant, so applying it twice restores the input. The same
     * method therefore encodes on write and decodes on read. Returns null for null or empty input,
     * which callers treat as a failure.
     */
    public static byte[] xorBytes(byte[] bytes)
    {
        if (bytes == null || bytes.length <= 0)
            return null;

        byte[] out = new byte[bytes.length];
        for (int i=0; i<bytes.length; i++) {
            // The byte is widened to int for the XOR. The cast back keeps only the low 8 bits, so
            // sign extension does not change the result.
            out[i] = (byte)(bytes[i] ^ 219);
        }
        return out;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a File only if the path is non-empty and exists. A directory also counts as
     * existing.
     */
    public static File getExistingFile(String luri) {
        File file = null;
        if (luri == null || luri.length() <= 0) {
            DebugLog.error("FileUtil", "invalid path name");
            return file;
        }
        file = new File(luri);
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * Resolves dirname/filename, where a null dirname means Context.getFilesDir(). Returns null if
     * the name is empty, the context or files directory is unavailable, or the file does not
     * exist.
     */
    public static File getExistingFileIn(String dirname, String filename) {
        File file = null;
        if (filename == null || filename.length() <= 0) {
            DebugLog.error("FileUtil", "invalid file name");
            return file;
        }

        if (dirname == null) {
            Context context = JaldaniaApplication.getContext();
            if (context == null) {
                DebugLog.error("FileUtil", "get jaldania application context failed");
                return file;
            }
            File filePath = context.getFilesDir();
            if (filePath == null) {
                DebugLog.error("FileUtil", "get jaldania context path failed");
                return file;
            }
            file = new File(filePath.toString() + "/" + filename);
        } else {
            file = new File(dirname + "/" + filename);
        }

        if (file == null || !file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * Overwrites the file at luri with text. Null or empty text or a null or empty path returns
     * false without touching the file.
     */
    public synchronized static boolean writeFileText(String luri, String text, boolean needEncode) {
        boolean success = true;
        FileOutputStream out = null;
        byte[] buff;
        if (text == null || text.length() <= 0) {
            DebugLog.error("FileUtil", "writeText - invalid content");
            return false;
        }
        if (luri == null || luri.length() <= 0) {
            DebugLog.error("FileUtil", "writeText - invalid path name");
            return false;
        }
        try {
            out = new FileOutputStream(luri, false);
            buff = text.getBytes("UTF-8");
            if (needEncode) {
                buff = xorBytes(buff);
                if (buff == null) {
                    throw new IOException("encode fail, null output");
                }
            }
            out.write(buff, 0, buff.length);
            out.flush();
            out.close();
            DebugLog.debug("FileUtil", String.format("save txt -> %s, len = %d", luri, buff.length));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "writeText - FileNotFoundException");
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "writeText - IOException");
            success = false;
        } finally {
            closeQuietly(out);
        }
        return success;
    }

    public synchronized static String readTextFile(String luri) {
        return readText(luri, false);
    }

    public synchronized static boolean writeFileTextDefault(String luri, String text) {
        return writeFileText(luri, text, false);
    }

    /**
     * Reads dirname/filename as UTF-8, decoding first if asked. Paths resolve as in
     * writeTextCoded: a null dirname reads through openFileInput from the private files directory.
     * Returns null on the same failures as readText.
     */
    public synchronized static String readTextIn(String dirname, String filename, boolean needDecode) {
        String text = null;
        if (filename == null || filename.length() <= 0) {
            DebugLog.error("FileUtil", "readText: invalid file name");
            return text;
        }

        // Checking existence first means a missing file returns null here rather than reaching a
        // FileNotFoundException.
        File file = getExistingFileIn(dirname, filename);
        if (file == null) {
            DebugLog.error("FileUtil", String.format("get file %s/%s failed", dirname, filename));
            return text;
        }
        FileInputStream in = null;
        try {
            if (dirname == null) {
                Context context = JaldaniaApplication.getContext();
                if (context == null) {
                    return text;
                }
                in = context.openFileInput(filename);
            } else {
                in = new FileInputStream(dirname + "/" + filename);
            }
            byte[] buff = new byte[in.available()];
            in.read(buff, 0, buff.length);
            // As in readText, decoding an empty file yields null.
            if (needDecode) {
                buff = xorBytes(buff);
                if (buff == null) {
                    throw new IOException("decode fail, null output");
                }
            }
            text = EncodingUtils.getString(buff, "UTF-8");
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.verbose("FileUtil", "readText: FileNotFoundException");
            return text;
        } catch (IOException e) {
            DebugLog.verbose("FileUtil", "readText: IOException");
            e.printStackTrace();
            return text;
        } finally {
            closeQuietly(in);
        }

        if (text == null) {
            DebugLog.error("FileUtil", String.format("failed to get content from %s", filename));
            return null;
        }
        else {
            DebugLog.debug("FileUtil", String.format("load txt <- %s, len = %d", filename, text.length()));
            return text;
        }
    }

    /**
     * Returns 0 both for a missing file and for an empty one.
     */
    public static long getFileSize(String dirname, String filename) {
        long size = 0L;
        File file = getExistingFileIn(dirname, filename);
        if (file != null) {
            size = file.length();
        }
        return size;
    }

    public synchronized static String readTextInDefault(String dirname, String fileName) {
        return readTextIn(dirname, fileName, false);
    }
}
