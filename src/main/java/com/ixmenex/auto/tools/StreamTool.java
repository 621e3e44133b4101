/*
 * Copies a non-null stream into memory in 4 KB chunks, closes it in finally, and then decodes the
 * collected bytes.
 */
package com.ixmenex.auto.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamTool {

	/**
	 * 读出整个流并按 UTF-8 转成字符串；流为 null 或读取出错时返回已读到的部分。
	 */
	public static String InputStreamToString(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (is == null) {
			return "";
		}
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			return out.toString("UTF-8");
		} catch (IOException e) {
			// If the platform lacks UTF-8, decoding falls back to the default charset.
			return out.toString();
		}
	}
}
