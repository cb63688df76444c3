// Stand-in for the vendor GL kit's viewport (glkit, not served by any registry): the rectangle
// a view draws its frame into.
package glkit.core.view.layout;

public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
