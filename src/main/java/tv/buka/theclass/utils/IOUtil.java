/*
 * Small stream helpers: read an input stream fully into a byte array, close any number of
 * Closeables while skipping nulls and close failures, write a byte buffer to a file, and create an
 * empty file. Every method with a stream does its cleanup through close.
 */
package tv.buka.theclass.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	final static String TAG = "IOUtil";
	
	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1, and returns null if an
	 * IOException occurs. The caller's input stream is closed here too.
	 */
	public static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream outSteam = null;
		byte[] returnByte = null;
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			outSteam = new ByteArrayOutputStream();
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
			returnByte = outSteam.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(outSteam);
			close(inStream);
		}
		return returnByte;
	}
	
	public static void close(Closeable ...args) {
		for (Closeable io :args) {
			if (io != null) {
				try {
					io.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 将字节数据输出流写入指定文件
	 * @param baos
	 * @param desFile
	 */
	public static void writeTo(ByteArrayOutputStream baos, File desFile) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(desFile);
			baos.writeTo(fos);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			close(fos);
		}
	}
	/**
	 * 创建文件
	 * @param file
	 */
	public static void createNewFile(File file) {
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
