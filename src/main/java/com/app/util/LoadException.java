/*
 * A checked IOException that carries only a detail message.
 */
package com.app.util;

import java.io.IOException;

public class LoadException extends IOException {
	public LoadException(String detailMessage) {
		super(detailMessage);
	}
}
