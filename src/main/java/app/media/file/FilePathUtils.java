/*
 * Splits file paths into name and extension, treating both '/' and '\\' as separators. Extensions
 * are tested by exact, case-sensitive string match.
 */
package app.media.file;

public final class FilePathUtils {
    private static final String EXTENSION_SEPARATOR_STR = Character.toString('.');

    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        } else {
            int index = indexOfExtension(filename);
            // A trailing dot and a missing dot both give an empty extension: "file." and "file"
            // each return "".
            return index == -1 ? "" : filename.substring(index + 1);
        }
    }

    public static String getFileName(String filename) {
        if (filename == null) {
            return null;
        } else {
            int index = lastSeparatorIndex(filename);
            // With no separator the index is -1, so the whole string is returned.
            return filename.substring(index + 1);
        }
    }

    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int extensionPosition = filename.lastIndexOf('.');
            int lastSeparator = lastSeparatorIndex(filename);
            // A dot before the last separator belongs to a directory: "a.b/c" has its dot at 1 and
            // its separator at 3, so the result is -1. With no separator, ".bashrc" gives 0 and
            // the extension "bashrc".
            return lastSeparator <= extensionPosition ? extensionPosition : -1;
        }
    }

    public static int lastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int lastUnixPos = filename.lastIndexOf('/');
            int lastWindowsPos = filename.lastIndexOf('\\');
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }

    public static boolean hasExtension(String filename, String extension) {
        if (filename == null) {
            return false;
        } else {
            // A null or empty extension asks whether there is no extension at all. "file." has a
            // dot, so it fails that test even though getExtension returns "".
            return extension != null && !extension.isEmpty() ? getExtension(filename).equals(extension) : indexOfExtension(filename) == -1;
        }
    }

    public static boolean hasAnyExtension(String filename, String[] extensions) {
        if (filename == null) {
            return false;
        } else if (extensions != null && extensions.length != 0) {
            String fileExtension = getExtension(filename);
            String[] candidates = extensions;
            int count = extensions.length;

            for (int index = 0; index < count; ++index) {
                String extension = candidates[index];
                if (fileExtension.equals(extension)) {
                    return true;
                }
            }

            return false;
        } else {
            return indexOfExtension(filename) == -1;
        }
    }
}
