/* Stand-in for an outside layout object (outside code), passed around but never read. */
package layout;

public class ItemLayout {
}
