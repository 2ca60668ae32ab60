/* An action whose work is put off until a SampleTask runs it once through perform. */
package app.tasks;

public interface DeferredAction {
    void perform();
}
