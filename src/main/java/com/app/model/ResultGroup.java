package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post found by a newsfeed search: its date, its attachments and the id of who posted it.
 */
public class ResultGroup implements Serializable {
	/**
	 * The post's date as the API gives it.
	 */
	public long date;
	public ArrayList<Attachment> items;
	/**
	 * from_id of the post, or owner_id when from_id is missing.
	 */
	public long artistId;
}
