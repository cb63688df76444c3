/*
 * Mutable width and height pair, in pixels when filled by ImageDimensionUtils, with a readable
 * toString.
 */
package app.file.upload;

public final class Dimension {
	public int width;
	public int height;


	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}


	@Override
	public String toString() {
		return String.format("Dimension[width=%d,height=%d]", width, height);
	}
}
