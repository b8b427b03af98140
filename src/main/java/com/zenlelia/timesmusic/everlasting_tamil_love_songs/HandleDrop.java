/*
 * Moves one entry of the shared player queue from index from to index to when a drag ends. It then
 * binds a new adapter to the player-queue list, saves the rows and keeps a copy in
 * PlayerQueueFragment.playerQdata.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class HandleDrop implements DraggableListView.DropListener {

	String[][] data;

	public void drop(int from, int to) {

		ArrayList<String[]> localpq = new ArrayList<String[]>();

		String[] fromPQ = Constants.player_queue.get(from);

		for (int iCount = 0; iCount < Constants.player_queue.size(); iCount++) {
			// Moving up inserts the entry before the item at to, and moving down inserts it after.
			// Setting to to -1 prevents a second insert. On [A,B,C,D], from 3 to 1 gives
			// [A,D,B,C], and from 0 to 2 gives [B,C,A,D].
			if (iCount == to && to < from) {
				localpq.add(fromPQ);
				to = -1;
			}
			if (iCount != from) {
				localpq.add(Constants.player_queue.get(iCount));
			}

			if (iCount == to) {
				localpq.add(fromPQ);
				to = -1;
			}
		}

		Constants.player_queue = localpq;

		data = new String[Constants.player_queue.size()][7];
		for (int i = 0; i < Constants.player_queue.size(); i++) {
			data[i] = Constants.player_queue.get(i);
		}

		PlayerQueueFragment.playerQueueAdapter = new SongListAdapter(
				MainActivity.cContext, data, "Player queue", 9);
		PlayerQueueFragment.playerQueue_List
				.setAdapter(PlayerQueueFragment.playerQueueAdapter);

		CommonMethods.addDataInPlayerQ(MainActivity.cContext, data);
		PlayerQueueFragment.playerQdata = Arrays.copyOf(data, data.length);

	}
}
