/*
 * Provides file and stream helpers: recursive deletion, directory creation, copying, whole-file
 * reads into a String, writing strings and serialized objects, folder size, and close-and-log
 * helpers. Deletion by path first empties a directory through deleteContents and then removes the
 * entry itself, while the File overload of deleteFile recurses on its own. Most methods catch and
 * log or swallow errors, while readStream, readFile and getFolderSize pass exceptions to the
 * caller.
 */
package lib.ys.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import lib.ys.Logger;

public class FileUtils{
	
	private static final String TAG = FileUtils.class.getSimpleName();
	
	/**文件块的大小*/
	private static final int BUFFER_SIZE = 4*1024;
	
	/**
	 * 删除文件。 
	 * <br>若被删除文件为文件夹则将文件夹中的所有文件与文件夹也一并删除 
	 * @param fileFullName 路径
	 */
	public static void deleteFile(String fileFullName) {
		try {
			// Emptying comes first because File.delete removes a directory only when it is empty.
			deleteContents(fileFullName);
			String filePath=fileFullName;
			filePath=filePath.toString();
			java.io.File myDelFile = new java.io.File(filePath);
			myDelFile.delete();

		}catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/** 文件删除，连带子文件一起删除 */
	public static void deleteFile(File file) {
		// Depth-first: children are deleted before their parent so the parent's delete can
		// succeed; a null listFiles result skips straight to deleting the entry.
		if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                File later[] = file.listFiles();
                if (later != null && later.length > 0)
                    for (File deleteLater : later)
                        deleteFile(deleteLater);
                file.delete();
            }
        }
	}
	
	/** 清空目录 */
	public static void clearDir(String fileFullName) {
		try {
			// Removes only the contents; the directory itself stays.
			deleteContents(fileFullName);
		}catch (Exception e) {
			Logger.error(TAG, e);
		}
	}
	
	
	/**
	 * 清空指定文件夹中的所有文件与文件夹
	 * @param path
	 */
	private static void deleteContents(String path){
		File file = new File(path);
		// A missing path or a regular file does nothing.
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			File temp = null;
			for (int i = 0; i < tempList.length; i++) {
				// Avoids a doubled separator, e.g. "/a/" + "b" and "/a" + "/" + "b" both give
				// "/a/b".
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}

				if (temp.isFile()) {
					temp.delete();
				}

				if (temp.isDirectory()) {
					// Empties the subdirectory, then deleteFile removes it; deleteFile empties it
					// again first, which finds nothing left.
					deleteContents(path + File.separator + tempList[i]);
					deleteFile(path + File.separator + tempList[i]);
				}
			}
		} 
	}
	
	/**读取流,返回读取的字符串*/
	public static String readStream(InputStream is) throws Exception{
		ByteArrayOutputStream out=new ByteArrayOutputStream();  
		byte[] b=new byte[BUFFER_SIZE];  
		// Reads 4 KB chunks until read returns -1; the stream is left open, and readFile closes
		// it.
		for(int n;(n=is.read(b))!=-1;)
		{  
			// Collects all bytes first and decodes them once with the platform charset.
			out.write(b,0,n);  
		}
	
		return out.toString();
	}
	
	/** 将String写入到file中 */
	public static void writeString(File file, String content){
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// getBytes uses the platform default charset, the same one readStream decodes with.
			os.write(content.getBytes());
		} catch (Exception e) {
			
		}finally{
			try {
				// Errors from writing and from closing are both dropped without logging.
				if(os != null)os.close();
			} catch (IOException e) {
			}
		}
	}
	
	/** 尝试创建文件夹，已存在则返回true；创建失败则返回false */
	public static boolean mkdirs(String path)
	{
		return mkdirs(new File(path));
	}
	
	/** 尝试创建文件夹，已存在则返回true；创建失败则返回false */
	public static boolean mkdirs(File path)
	{
		// Any existing path returns true, whether it is a directory or a regular file.
		if(!path.exists())
		{
			return path.mkdirs();
		}
		
		return true;
	}
	
	/** 复制文件 */
	public static boolean copyFile(String oldPath, String newPath) {
		try {
			InputStream inS = new FileInputStream(oldPath);
			OutputStream outS = new FileOutputStream(newPath);

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks; true is returned only after both streams are closed.
			while ((length = inS.read(buffer)) > 0) {
				outS.write(buffer, 0, length);
			}
			inS.close();
			outS.close();
			return true;
		} catch (Exception e) {
			Logger.warn(TAG, e);
		}
		return false;
	}

	public static void closeQuietly(InputStream inS){
		if(inS!=null)
			try {
				inS.close();
			} catch (IOException e) {
				Logger.warn(TAG, e);
			}
	}
	
	public static void closeQuietly(OutputStream os){
		if(os != null)
			try {
				os.close();
			} catch (IOException e) {
				Logger.error(TAG, e);
			}
	}
	
	public static void closeQuietly(Reader reader){
		if(reader != null){
			try {
				reader.close();
			} catch (IOException e) {
				Logger.error(TAG, e);
			}
		}
	}
	
	public static void closeQuietly(Writer writer){
		if(writer != null){
			try {
				writer.close();
			} catch (IOException e) {
				Logger.error(TAG, e);
			}
		}
	}
	/**
	 * 将对象写入指定的文件
	 * @param obj
	 * @param file
	 */
	public static void writeObject(Object obj, File file) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			// Resolves to the OutputStream overload, since ObjectOutputStream is an OutputStream.
			closeQuietly(out);
		}
	}
	
	/**读取文件*/
	public static String readFile(String fileFullName)throws Exception{
		File log = new File(fileFullName);
		
		return readFile(log);
	}
	
	/**读取文件*/
	public static String readFile(File log)throws Exception {
		// The whole file is read into memory as one String.
		FileInputStream is=new FileInputStream(log);
		String str=readStream(is);
		is.close();
	
		return str;
	}
	
	/**
	 * 取得文件夹大小
	 */
	public static long getFolderSize(File file) throws Exception {

		long size = 0;
		// The argument must be a readable directory: listFiles returns null otherwise and the loop
		// throws NullPointerException, which the throws clause passes on. Sizes of regular files
		// are summed recursively.
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {

			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
}
