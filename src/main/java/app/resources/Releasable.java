/* A resource to be released once it is no longer needed. */
package app.resources;

public interface Releasable {
    void release();
}
