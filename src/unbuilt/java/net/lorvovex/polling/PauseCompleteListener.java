/*
 * Counts down a shared pending counter as pre-pause work finishes, and runs the given task once
 * the count reaches zero; the two codes differ only in the log line.
 */
package net.lorvovex.polling;

import emitter.Listener;

import tasks.Task;

public final class PauseCompleteListener implements Listener {
    // 0: polling finished, otherwise: writing finished
    public final int action;
    /**
     * A one-element array lets several listeners decrement one count; if it starts at 2, the first
     * call leaves 1, and the second reaches 0 and runs the task.
     */
    public final int[] pending;
    public final Runnable onComplete;

    public PauseCompleteListener(int[] pending, Task task, int i) {
        this.action = i;
        this.pending = pending;
        this.onComplete = task;
    }

    @Override // emitter.Listener
    public final void call(Object... args) {
        switch (this.action) {
            case 0:
                Polling.LOGGER.fine("pre-pause polling complete");
                int[] counter = this.pending;
                int remaining = counter[0] - 1;
                counter[0] = remaining;
                if (remaining == 0) {
                    this.onComplete.run();
                }
                break;
            default:
                Polling.LOGGER.fine("pre-pause writing complete");
                int[] counter2 = this.pending;
                int remaining2 = counter2[0] - 1;
                counter2[0] = remaining2;
                if (remaining2 == 0) {
                    this.onComplete.run();
                }
                break;
        }
    }
}
