/*
 * Holds one VideoModel as a read-only property and nothing else.
 */
package app.comment.item

import app.model2.VideoModel

class CommentItemHolder(
	val item: VideoModel
)
