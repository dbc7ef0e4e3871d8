package com.app.model;

import java.io.Serializable;

/**
 * One attachment of a post; audio is set for audio attachments and null for the other types.
 */
public class Attachment implements Serializable {
	/**
	 * The API's type string; "" when it is missing.
	 */
	public String type;
	public AudioTrack audio;
}
