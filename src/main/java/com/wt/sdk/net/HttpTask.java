package com.wt.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.wt.sdk.SDKParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form to the game's server, at the serverUrl of the app's settings, off the UI thread,
 * and hands the server's answer to the listener on the UI thread. A request that fails ends
 * here, with no answer to the listener.
 */
public abstract class HttpTask extends AsyncTask<Void, Void, String> {
	private final String url;
	private final String form;
	private OnTaskStatusListener<String> listener;

	HttpTask(Context context, String path, Uri.Builder form) {
		url = new SDKParams(context).getString("serverUrl") + path;
		this.form = form.build().getEncodedQuery();
	}

	public void setOnTaskStatusListener(OnTaskStatusListener<String> listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes("utf-8"));
			}
			StringBuilder answer = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), "utf-8"))) {
				for (String line; (line = reader.readLine()) != null;) {
					answer.append(line);
				}
			}
			return answer.toString();
		} catch (IOException e) {
			Log.e("HttpTask", "请求失败 " + url + ": " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			listener.onPostExecute(result);
		}
	}
}
