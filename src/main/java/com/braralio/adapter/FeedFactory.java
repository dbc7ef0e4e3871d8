/*
 * Maps a FeedType to the adapter and loader for that feed. ALL and RECOMENDATIONS get one
 * pre-created empty group, because their updaters append to group 0. WALL and ALBUMS start with no
 * groups and a parallel empty list for posts or albums, which their updaters fill one group at a
 * time. A null type makes both methods return null.
 */
package com.braralio.adapter;

import com.app.model.VkApiClient;
import com.braralio.cover.CoverLoader;
import com.braralio.loader.AudioGroupLoader;
import com.braralio.loader.AudioListLoader;
import com.braralio.loader.BaseLoader;
import com.braralio.loader.FeedLoader;
import com.braralio.loader.PlaylistLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedFactory {
	
	public static LoaderExpandableAudioListAdapter createAdapter(FeedType aFeedType, CoverLoader aCoverLoader){
		
		LoaderExpandableAudioListAdapter adapter = null;
		
		if(aFeedType == FeedType.ALL){
			List groups = new ArrayList();
			groups.add(new ArrayList());
			
			adapter = new AllAdapter(groups, aCoverLoader);
		}else if(aFeedType == FeedType.RECOMENDATIONS){
			List groups = new ArrayList();
			groups.add(new ArrayList());
			
			adapter = new RecommendationsAdapter(groups, aCoverLoader);
		}else if(aFeedType == FeedType.WALL){
			List groups = new ArrayList();
			List posts = new ArrayList();
			
			adapter = new WallAdapter(groups, posts, aCoverLoader);
		}else if(aFeedType == FeedType.ALBUMS){
			List groups = new ArrayList();
			List albums = new ArrayList();
			
			adapter = new AlbumsAdapter(groups, albums, aCoverLoader);
		}
		
		return adapter;
	}

	/**
	 * The last argument differs per type: 100 for ALL, 15 for WALL, 1 for ALBUMS and 50 for
	 * RECOMENDATIONS. Each loader's constructor sets its meaning.
	 */
	public static BaseLoader createLoader(FeedType aFeedType, long aOwnerId, boolean aIsGroup, VkApiClient aClient){
		
		BaseLoader loader = null;
		
		if(aFeedType == FeedType.ALL){
			//Create loader for feed
			loader = new FeedLoader(aClient,  aOwnerId, aIsGroup, 100L);
		}
		else if(aFeedType == FeedType.WALL){
			loader = new AudioGroupLoader(aClient, aOwnerId, aIsGroup, 15);
		}
		else if(aFeedType == FeedType.ALBUMS){
			loader = new AudioListLoader(aClient, aOwnerId, aIsGroup, 1);
		}
		else if(aFeedType == FeedType.RECOMENDATIONS){
			loader = new PlaylistLoader(aClient, aOwnerId, aIsGroup, 50L);
		}
		
		return loader;
		
	}
}
