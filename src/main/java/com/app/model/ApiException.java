package com.app.model;

/**
 * The API's error object: unchecked, so loaders that declare only IOException and JSONException
 * still pass it on to their error callbacks.
 */
public class ApiException extends RuntimeException {
	/**
	 * The API's error_code; 0 when the error object has none.
	 */
	public final int code;

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}
}
