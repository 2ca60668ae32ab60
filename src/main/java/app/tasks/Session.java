/*
 * A session that has work scheduled for later; runScheduledTask performs that work when the
 * deferred dispatcher runs.
 */
package app.tasks;

public interface Session {
    void runScheduledTask();
}
