/*
 * A one-way flag: once cancel runs it stays set, and volatile makes it visible across threads.
 */
package gg.galvitro.etched.client.radio;

public final class RadioCancellation {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
