package com.app.model;

import java.util.ArrayList;

/**
 * A page of newsfeed search results: the posts, the profiles of their authors, and the cursor of
 * the next page.
 */
public class MediaResponse {
	public ArrayList<ResultGroup> groups = new ArrayList<ResultGroup>();
	public ArrayList<ArtistInfo> artists = new ArrayList<ArtistInfo>();
	/**
	 * Null after the last page; pass it back as the cursor to searchPosts.
	 */
	public String nextCursor;
}
