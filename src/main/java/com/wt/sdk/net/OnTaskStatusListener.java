/*
 * HttpTask calls onPreExecute before a request and onPostExecute only with a non-null answer.
 */
package com.wt.sdk.net;

public interface OnTaskStatusListener<T> {
	void onPreExecute();

	void onProgressUpdate(Void... values);

	void onPostExecute(T result);
}
