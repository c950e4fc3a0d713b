/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the body parameters of HttpUtils.send. */
package com.lidroid.xutils.http;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * Body parameters in the order they were added. String parameters alone make a UTF-8
 * application/x-www-form-urlencoded body; once a file is added the whole body is
 * multipart/form-data (text parts in UTF-8, file parts as application/octet-stream).
 */
public class RequestParams {

	private final List<NameValuePair> stringParams = new ArrayList<NameValuePair>();
	private final List<String> fileNames = new ArrayList<String>();
	private final List<File> files = new ArrayList<File>();

	public void addBodyParameter(String name, String value) {
		stringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileNames.add(name);
		files.add(file);
	}

	/** The request body built from the parameters added so far. */
	public HttpEntity getEntity() {
		if (files.isEmpty()) {
			return new UrlEncodedFormEntity(stringParams, StandardCharsets.UTF_8);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.RFC6532)
				.setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		for (NameValuePair pair : stringParams) {
			builder.addTextBody(pair.getName(), pair.getValue() == null ? "" : pair.getValue(), text);
		}
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			builder.addBinaryBody(fileNames.get(i), file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
		}
		return builder.build();
	}
}
