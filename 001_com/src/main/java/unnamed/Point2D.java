package unnamed;

public class Point2D {

    /**
     * The X coordinate of this <code>Point2D</code>.
     *
     */
    public float x;

    /**
     * The Y coordinate of this <code>Point2D</code>.
     *
     */
    public float y;

    /**
     * Constructs and initializes a <code>Point2D</code> with
     * coordinates (1,1).
     *
     */
    public Point2D() {
        this(1, 1);
    }

    /**
     * Constructs and initializes a <code>Point2D</code> with the
     * specified coordinates.
     *
     * @param x the X coordinate of the newly
     *          constructed <code>Point2D</code>
     * @param y the Y coordinate of the newly
     *          constructed <code>Point2D</code>
     *
     */
    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the location of this <code>Point2D</code> to the
     * specified <code>float</code> coordinates.
     *
     * @param x the new X coordinate of this
     *          {@code Point2D}
     * @param y the new Y coordinate of this
     *          {@code Point2D}
     *
     */
    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean matches(float x, float y) {
        if (this.x == x && this.y == y) {
            return true;
        } else {
            return false;
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }


    @Override
    public String toString() {
        return getX() + "" + getY();
    }
}
