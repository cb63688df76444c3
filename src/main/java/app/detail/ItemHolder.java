/*
 * Pairs a VideoModel with its int position in one mutable object.
 */
package app.detail;

import app.model2.VideoModel;

public class ItemHolder {
    public VideoModel item;
    public int position;

    public ItemHolder(VideoModel item, int position) {
        this.item = item;
        this.position = position;
    }
}
