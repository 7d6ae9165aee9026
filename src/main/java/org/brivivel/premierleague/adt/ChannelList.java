/*
 * Maps a broadcaster name to its drawable resource id, using a static table that is filled once
 * when the class loads.
 */
package org.brivivel.premierleague.adt;

import java.util.HashMap;
import java.util.Map;

import org.brivivel.premierleague.R;

public class ChannelList {
	public static final int NOT_FOUND = 0;
	private final static Map<String, Integer> channelList;

	static {
		channelList = new HashMap<String, Integer>();
		channelList.put("Sky", R.drawable.sky);
		channelList.put("ESPN", R.drawable.espn);
		channelList.put("BT", R.drawable.bt);
	}

	public static int getChannelResourceId(String channel) {
		// Keys match exactly and case-sensitively, so a null or unlisted name returns NOT_FOUND
		// (0).
		if (channelList.containsKey(channel)) {
			return channelList.get(channel);
		} else {
			return NOT_FOUND;
		}
	}
}
