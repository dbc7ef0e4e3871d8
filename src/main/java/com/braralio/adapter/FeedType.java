/*
 * Selects which adapter and loader pair FeedFactory builds.
 */
package com.braralio.adapter;

public enum FeedType {

	ALL,
	WALL,
	ALBUMS,
	RECOMENDATIONS
}
