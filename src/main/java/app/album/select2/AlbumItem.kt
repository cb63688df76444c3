/*
 * Plain mutable holder for one album entry's path, size, rotation, timing and selection state.
 */
package app.album.select2

class AlbumItem {

    var path: String
    var width: Int
    var height: Int
    var rotation: Int
    var position: Int
    var duration: Int
    var selectedIndex: Int
    var ratio: Double
    var selected: Boolean
    var type: AlbumType
    var createdTime: Long
    var modifiedTime: Long

    /**
     * Every parameter has a default, so AlbumItem() gives an empty path, zero numbers, not
     * selected and type UNKNOWN; callers name only what they know.
     */
    constructor(
            path: String = "",
            width: Int = 0,
            height: Int = 0,
            rotation: Int = 0,
            position: Int = 0,
            duration: Int = 0,
            selectedIndex: Int = 0,
            ratio: Double = 0.0,
            selected: Boolean = false,
            type: AlbumType = AlbumType.UNKNOWN,
            createdTime: Long = 0,
            modifiedTime: Long = 0
    ) {
        this.path = path
        this.width = width
        this.height = height
        this.rotation = rotation
        this.position = position
        this.duration = duration
        this.selectedIndex = selectedIndex
        this.ratio = ratio
        this.selected = selected
        this.type = type
        this.createdTime = createdTime
        this.modifiedTime = modifiedTime
    }

}
