/*
 * Guards and loads the ksaudioprocesslib native library, and copies a tree of Android assets to a
 * folder on storage. checkVersionAndLoadSoLibrary compares the first two dot-separated parts of a
 * requested version with a built-in string and throws before loading on a mismatch.
 * saveAssetsToSdCard creates the target folder, then copyAssetFileDir walks the resources asset
 * directory recursively. It hands each file to copyAssetFile, which writes to a temporary file and
 * then renames it.
 */
package com.kwai.ksaudioprocesslib;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioProcessorUtils {
    private static final String TAG = "AudioProcessorUtils";
    private static final String ANDROID_RESOURCE_PATH_SUBDIR = "resources";

    public interface SoLoader {
        void loadLibrary(String libName);
    }

    /**
     * This loader is used by the one-argument overload and loads through System.loadLibrary.
     */
    private static SoLoader defaultLoader = new SoLoader() {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    };

    public static void checkVersionAndLoadSoLibrary(String libVersion) {
        checkVersionAndLoadSoLibrary(libVersion, defaultLoader);
    }

    public static void checkVersionAndLoadSoLibrary(String libVersion, SoLoader soLoader) {

        boolean isError = false;
        if (libVersion == null || libVersion.isEmpty()) {
            isError = true;
        } else {

            // Only the first two parts must match. The built-in string splits into v1, 4, 0, 15
            // and hotfix3, so v1.4.2 passes, while v1.5 or a single-part v1 fails.
            String[] requestedVersion = libVersion.split("\\.");
            String[] distributedVersion = "v1.4.0.15.hotfix3".split("\\.");

            if (requestedVersion.length >= 2
                    && distributedVersion.length >= 2
                    && requestedVersion[0].equals(distributedVersion[0])
                    && requestedVersion[1].equals(distributedVersion[1])) {

            }  else {
                isError = true;
            }
        }

        if (isError) {
            throw new RuntimeException("Wrong AudioProcessor version. Contact library's owner. Check if AudioProcessor's commit matches AudioProcessor's. " +
                    "distributed version: v1.4.0.15.hotfix3+, requested version: " + libVersion);
        }

        // Reached only when the check passes; the library name is fixed whatever version was
        // requested.
        soLoader.loadLibrary("ksaudioprocesslib");
    }

    private static void copyAssetFile(AssetManager assets, String srcPath,
            String dstFile)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // The copy is first written to a sibling with a timestamp suffix, so an exception
            // during the copy leaves dstFile untouched. The finished file is then renamed onto
            // dstFile.
            String tmpSuffix = "_" + System.currentTimeMillis(); // current long in dec

            String dstTmpFile = dstFile + tmpSuffix;
            is = assets.open(srcPath);
            File newFile = new File(dstTmpFile);
            os = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];

            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            // The stream is closed and nulled before the rename, so its data is flushed and the
            // finally block does not close it again.
            os.close();
            os = null;

            File dstFileRef = new File(dstFile);
            newFile.renameTo(dstFileRef);



        } finally {
            // Close errors are swallowed so they cannot replace an exception thrown by the copy
            // itself.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
            }
        }
    }

    private static void copyAssetFileDir(AssetManager assets, String srcPath,
            String dstDir, boolean overwrite, int maxDepth) throws IOException {
        // AssetManager.list returns no entries for a plain file, so an empty listing is treated as
        // a file to copy.
        String[] files = assets.list(srcPath);
        // This is the last path segment, for example b.txt from resources/a/b.txt, and it names
        // the copy inside dstDir.
        String curSubdirName = srcPath.split("/")[srcPath.split("/").length - 1];
        if (files.length == 0) {
            // Depth drops by one per level. From the default of 10, resources sits at 10 and
            // resources/a at 9, so files eleven or more levels below resources go negative and are
            // skipped. Only files are checked; deeper directories are still created.
            if (maxDepth < 0) {
                Log.w("EditorUtils",
                        "copy assets to sdcard, asset "
                                + dstDir + "/" + curSubdirName
                                + " larger than maxDepth! Ignore it");
                return;
            }
            String dstFile = dstDir + "/" + curSubdirName;
            // With overwrite false, an existing regular file at dstFile is kept, and anything
            // else, including a missing file, is copied.
            boolean doCopy = overwrite;
            if (!doCopy) {
                File tmpFileRef = new File(dstFile);
                if (tmpFileRef.exists() && tmpFileRef.isFile()) {
                    doCopy = false;
                    Log.w("EditorUtils", "dstFile " + dstFile
                            + " already exists, will not overwritten it!");
                } else {
                    doCopy = true;
                }
            }
            if (doCopy) {
                copyAssetFile(assets, srcPath, dstFile);
            }
        } else {
            // Directories are mirrored under dstDir, so the top call creates targetPath/resources
            // and the recursion fills it.
            String subdirPath = dstDir + "/" + curSubdirName;
            File fileRef = new File(subdirPath);
            if (!fileRef.exists()) {
                fileRef.mkdir();
            }

            for (int i = 0; i < files.length; i++) {
                copyAssetFileDir(assets, srcPath + "/" + files[i], subdirPath,
                        overwrite, maxDepth - 1);
            }
        }
    }

    public static void main(String[] args) {
        // This version's second part, 0, differs from the built-in 4, so the call throws
        // RuntimeException without loading.
        String libVersion = "v1.0.1001";
        checkVersionAndLoadSoLibrary(libVersion);
    }

    public static void saveAssetsToSdCard(AssetManager assetManager, String targetPath) throws IOException {
        // The defaults overwrite existing files and allow depth values down to zero, starting from
        // 10 at resources.
        saveAssetsToSdCard(assetManager, targetPath, true, 10);
    }

    public static void saveAssetsToSdCard(AssetManager assetManager, String targetPath,
            boolean overwrite, int maxDepth) throws IOException {
        File targetFolderFile = new File(targetPath);

        // mkdirs also creates missing parents; if the folder cannot be created, IOException is
        // raised before any copying.
        if (!targetFolderFile.exists()) {
            if (!targetFolderFile.mkdirs()) {
                throw new IOException("Unable to create SDK assets folder");
            }
        }

        // The resources asset directory is copied, ending up at targetPath/resources.
        copyAssetFileDir(assetManager, ANDROID_RESOURCE_PATH_SUBDIR, targetFolderFile.getAbsolutePath(), overwrite, maxDepth);
    }
}
