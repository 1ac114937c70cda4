/*
 * Loads wt_sdk.properties from assets once, in the constructor, decoding it as UTF-8, and answers
 * key lookups from it.
 */
package com.wt.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The SDK layer's settings, read from the app's settings file in assets/.
 */
public class SDKParams {
	private static final String FILE = "wt_sdk.properties";

	private final Properties properties = new Properties();

	/**
	 * Throws IllegalStateException, wrapping the cause, when the file cannot be opened or read.
	 */
	public SDKParams(Context context) {
		try (InputStream in = context.getAssets().open(FILE)) {
			properties.load(new InputStreamReader(in, "utf-8"));
		} catch (IOException e) {
			throw new IllegalStateException("读取配置失败: " + FILE, e);
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	public int getInt(String key) {
		// Throws NumberFormatException when the key is absent (null) or its value is not an
		// integer.
		return Integer.parseInt(properties.getProperty(key));
	}
}
