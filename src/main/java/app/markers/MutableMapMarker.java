/* Marker for maps that are read-only views and must not be used as mutable maps. */
package app.markers;

public interface MutableMapMarker {
}
