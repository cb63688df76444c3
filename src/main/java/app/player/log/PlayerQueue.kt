/*
 * Keeps a first-in-first-out queue of players. createPlayer returns a new PlayerSession but does
 * not add it to the queue.
 */
package app.player.log

import app.player.VideoPlayer
import app.player.session.PlayerSession
import java.util.LinkedList
import java.util.Queue

class PlayerQueue {
	
	val players: Queue<VideoPlayer> = LinkedList()
	
	fun createPlayer(): VideoPlayer {
		return PlayerSession()
	}
	
	
}
