/*
 * Styled attributes read by BaseQuery.loadAttributes: two ints (a, b) and two flags (c, d),
 * copied out of the TypedArray before it is recycled.
 */
package app.diagnostics;

public class StyledAttributes {
    public int a;
    public int b;
    public boolean c;
    public boolean d;

    public StyledAttributes() {
    }
}
