package com.jaldania.request.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of a multipart/form-data POST for UploadClient. Text fields and files are written in
 * the order they were put; putting a key again replaces its earlier value.
 */
public class MultipartParams {
	private static final String CRLF = "\r\n";

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		fields.put(key, value);
	}

	/**
	 * The file is read when the request is sent, so it must still exist then.
	 */
	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(file == null ? "null" : file.getPath());
		}
		fields.put(key, file);
	}

	String getContentType(String boundary) {
		return "multipart/form-data; boundary=" + boundary;
	}

	void writeTo(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append(CRLF);
			head.append("Content-Disposition: form-data; name=\"").append(field.getKey()).append('"');
			Object value = field.getValue();
			if (value instanceof File) {
				head.append("; filename=\"").append(((File) value).getName()).append('"').append(CRLF);
				head.append("Content-Type: application/octet-stream").append(CRLF);
			} else {
				head.append(CRLF);
				head.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
			}
			head.append(CRLF);
			out.write(head.toString().getBytes("UTF-8"));
			if (value instanceof File) {
				InputStream in = new FileInputStream((File) value);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else if (value != null) {
				out.write(value.toString().getBytes("UTF-8"));
			}
			out.write(CRLF.getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--" + CRLF).getBytes("UTF-8"));
	}
}
