/* Result of a method call sent back over a channel; error reports a failure. */
package app.channel;

public interface MethodResult {
    void error(String code, String message, Object details);
}
