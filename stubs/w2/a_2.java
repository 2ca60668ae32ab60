/*
 * Stand-in for an outside styleable (outside code): a is an attribute array of 11 framework
 * attributes in ascending id order, as obtainStyledAttributes expects.
 */
package w2;

public final class a_2 {
    public static final int[] a = {
            android.R.attr.orientation,
            android.R.attr.visibility,
            android.R.attr.scrollbars,
            android.R.attr.fadingEdge,
            android.R.attr.clickable,
            android.R.attr.clipToPadding,
            android.R.attr.drawSelectorOnTop,
            android.R.attr.stackFromBottom,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.measureWithLargestChild
    };
}
