/*
 * Packs files and directory trees into zip archives and extracts archives back to disk, with
 * helpers that list entry names and re-decode entry names and comments. Archive writing goes
 * through addToZip, which recurses into directories. Each extractor opens a ZipFile, checks every
 * entry name with checkEntryName before writing, creates missing parent directories, copies bytes
 * through a buffer, and closes the ZipFile in a finally block. unzip and unzipMatching join the
 * destination and the entry name with File.separator, while extractAll and resolveFileWithParents
 * concatenate them directly, so those two expect the output directory to end in a separator.
 */
package com.valretix.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * ZIP解压缩工具类<br>
 * 
 * 
 */
public class ZipUtils {
	/**
	 * Shared buffer size for the buffered streams and for the copy loops, except in extractAll,
	 * which uses its own 1024-byte buffer.
	 */
	private static final int BUFFER_SIZE = 4 * 1024;
    /**
     * 压缩文件列表
     * @param resFileList 压缩文件列表
     * @param zipFile 生成zip包
     * @throws IOException
     */
    public static void zipFiles(Collection<File> resFileList,
            File zipFile) throws IOException {
        // Each listed File becomes a root-level entry (empty logic name), and directories are
        // walked recursively; the stream is closed even when adding fails, which can leave a
        // partial archive on disk.
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                zipFile), BUFFER_SIZE));
        try {
            for (File resFile : resFileList) {
                addToZip(resFile, zipout, "");
            }
        } finally {
            zipout.close();
        }
    }
    
    public static void zipFilesWithComment(Collection<File> resFileList,
            File zipFile, String comment) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                zipFile), BUFFER_SIZE));
        try {
            for (File resFile : resFileList) {
                addToZip(resFile, zipout, "");
            }
            // The comment is set before close because ZipOutputStream writes the archive comment
            // into the central directory when the stream finishes.
            zipout.setComment(comment);
        } finally {
            zipout.close();
        }
    }
  
    /**
     * 解压缩zip包
     * @param zipFile zip文件  
     * @param descDir 压缩的目标地址,如:D:\\测试 或 /mnt/d/测试
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public static void unzip(File zipFile, String descDir) throws IOException { 
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // The check runs before anything is written for this entry, so an absolute name or a
            // ".." name stops the whole extraction with an IOException, and files already
            // extracted stay on disk.
            checkEntryName(entry.getName());
            InputStream in = zip.getInputStream(entry);
            String outPath = (descDir + File.separator + entry.getName());
            // 判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath);
            // A directory entry only creates the directory; its stream is closed because nothing
            // is read from it.
            if (entry.isDirectory()) {
                in.close();
                file.mkdirs();
                continue;
            }
            // FileOutputStream below creates or truncates the file in any case, so an existing
            // file with the same name is overwritten.
            if (!file.exists()) {
                File fileParentDir = file.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                file.createNewFile();
            }
            OutputStream out = new FileOutputStream(file);
            try {
            byte[] buf1 = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buf1)) > 0) {
                out.write(buf1, 0, len);
            }
            } finally {
            in.close();
            out.close();
            }
        } //end of for
        } finally {
        zip.close();
        }
    }
  
    /**
     * Extracts only the entries whose name contains namePattern as a plain substring (not a regex)
     * and returns the written files in archive order; matching directory entries are created but
     * not returned, and an empty pattern matches everything.
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList<File> unzipMatching(File zipFile, String descDir, String namePattern) throws IOException {
        ArrayList<File> fileList = new ArrayList<File>();
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            // mkdir creates only the last path segment, but the destination is still created below
            // through each file's parent mkdirs.
            pathFile.mkdir();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // Filtering happens before the name check, so a non-matching entry with an unsafe name
            // is skipped without an error.
            if(!entry.getName().contains(namePattern)){
                continue; // 并非要解压缩的zip entry，忽略之
            }
            checkEntryName(entry.getName());
            InputStream in = zip.getInputStream(entry);
            String outPath = (descDir + File.separator + entry.getName());
            // 判断路径是否存在,不存在则创建文件路径
            if (entry.isDirectory()) {
                in.close();
                new File(outPath).mkdirs();
                continue;
            }
           
            File file = new File(outPath);

            if (!file.exists()) {
                File fileParentDir = file.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                file.createNewFile();
            }
            OutputStream out = new FileOutputStream(file);
            try {
            byte[] buf1 = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buf1)) > 0) {
                out.write(buf1, 0, len);
            }
            } finally {
            in.close();
            out.close();
            }
            fileList.add(file);
        } //end of for
        } finally {
        zip.close();
        }
        return fileList;
    }  
    
    /**
     * Returns the name of every entry, directories included, after each name passes through
     * getEntryName's charset conversion.
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList<String> listEntryNames(File zipFile) throws IOException {
    	ArrayList<String> entryNames = new ArrayList<String>();
    	
    	Enumeration entries = getEntries(zipFile);
    	while(entries.hasMoreElements()){
    	    ZipEntry entry = (ZipEntry)entries.nextElement();
			// getEntryName already applies the reverse of the 8859_1 to GB2312 conversion.
			entryNames.add(getEntryName(entry));
    	}
    	
    	return entryNames;
    }
  
    @SuppressWarnings("rawtypes")
    public static Enumeration getEntries(File zipFile) throws IOException {
        ZipFile zipFileObj = new ZipFile(zipFile);
        return zipFileObj.entries();
    }

    @SuppressWarnings("unused")
    public static String getEntryComment(ZipEntry entry) throws UnsupportedEncodingException{
        String commentText = entry.getComment();
        // ZipEntry.getComment() returns null when the entry has no comment, and then null is
        // returned.
        if (commentText == null) {
            return null;
        }
        // Encodes the text as GB2312 bytes and decodes them as ISO-8859-1, so each output char
        // holds one GB2312 byte; any char that GB2312 cannot encode has already become '?'.
        return new String(commentText.getBytes("GB2312"),"8859_1");
    }

	@SuppressWarnings("unused")
	public static String getEntryName(ZipEntry entry) throws UnsupportedEncodingException{
        String fileName = entry.getName();
        // Applies the same byte-level conversion as getEntryComment to the entry name, without a
        // null check.
        return new String(fileName.getBytes("GB2312"),"8859_1");
    }
  
    /**
     * Rejects names that start with "/" or "\" and any name with a ".." segment when split on
     * either separator, e.g. "a/../b" or "..\x"; "a..b" passes because the whole segment must
     * equal "..".
     */
    private static void checkEntryName(String name) throws IOException {
        if (name.startsWith("/") || name.startsWith("\\")) {
            throw new IOException("Invalid zip entry name: " + name);
        }
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                throw new IOException("Invalid zip entry name: " + name);
            }
        }
    }

    private static void addToZip(File file, ZipOutputStream zipOutStream, String logicName) throws IOException{
        // Joins the path with File.separator, and a root item gets only its own name; e.g. zipping
        // directory "res" that holds "img/x.png" gives the entry "res/img/x.png" where the
        // separator is "/". Directories get no entry of their own, so empty directories are not
        // stored.
        String childLogicName = logicName+(logicName.trim().length()==0?"":File.separator)+file.getName();  
        if (!file.isDirectory()) { // is a file
            byte[] buf = new byte[BUFFER_SIZE];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
            try {
            ZipEntry entry = new ZipEntry(childLogicName);
            zipOutStream.putNextEntry(entry);
            int len;  
            // Unlike the extract loops in unzip and unzipMatching, this loop stops only at -1.
            while ((len = in.read(buf)) != -1) {
                zipOutStream.write(buf, 0, len);  
            }
            } finally {
            in.close();
            }
            // The input file has already been closed in finally; closeEntry ends the entry so the
            // next putNextEntry can start.
            zipOutStream.flush();
            zipOutStream.closeEntry();  
        }  else { // is a directory
            for (File childFile : file.listFiles()) {
                addToZip(childFile, zipOutStream, childLogicName);  
            }
        }
    }

    public static void extractAll(File theFile, String outputDir) throws IOException{
        ZipFile zipFile = new ZipFile(theFile);
        try {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            checkEntryName(entry.getName());
            if (entry.isDirectory()) {
                // Plain concatenation with no separator: outputDir "out/" and entry "a/" give
                // "out/a/", while "out" would give "outa/".
                String newDirPath = outputDir + entry.getName();
                (new File(newDirPath)).mkdirs();
                continue;
            }
            
            // File entries go through resolveFileWithParents, which creates their parent
            // directories first.
            File theEntryFile = resolveFileWithParents(outputDir, entry.getName());
            OutputStream os = new BufferedOutputStream(new FileOutputStream(theEntryFile));
            try {
            InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
            try {
            int readLen = 0;
            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, readLen);
            }
            } finally {
            is.close();
            }
            } finally {
            os.close();
            }
        }
        } finally {
        zipFile.close();
        }
    }

    /**
     * Splits entryName on "/" and creates each parent directory by appending segments to basePath,
     * then returns the last segment inside the deepest one; e.g. "out/" with "a/b/c.txt" creates
     * "out/a/" and "out/a/b/" and returns out/a/b/c.txt. A name without "/" resolves through new
     * File(basePath, entryName), which inserts the separator itself.
     */
    public static File resolveFileWithParents(String basePath, String entryName) {
        String[] parentChain = entryName.split("/");
        if(parentChain.length > 1){
        	String currentPath = basePath;
        	for(int i=0;i<parentChain.length-1;i++){
        		currentPath = currentPath + parentChain[i] + "/";
        		File current = new File(currentPath);
        		if(!current.exists()){
        			current.mkdirs();
        		}
        	}
        	return new File(currentPath, parentChain[parentChain.length - 1]);
        } else {
        	return new File(basePath, entryName);
        }
    }
}
