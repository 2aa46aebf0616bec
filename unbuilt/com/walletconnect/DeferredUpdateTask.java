/*
 * Runnable that first verifies the callback's state. When run on the main thread, it reposts
 * itself to the callback's scheduler instead of doing the work there; otherwise it clears the
 * owner's scheduled time and reschedules the owner if it was scheduled.
 */
package com.walletconnect;

public final class DeferredUpdateTask implements Runnable {
    public final TaskOwner owner;
    public final TaskCallback callback;

    public DeferredUpdateTask(TaskOwner owner, TaskCallback taskCallback) {
        this.owner = owner;
        callback = taskCallback;
    }

    @Override
    public final void run() {
        callback.verifyState();
        if (ThreadCheck.isMainThread()) {
            callback.getScheduler().post(this);
            return;
        }
        // The flag is read before the time is reset to 0, so the decision reflects the owner's
        // state before the reset.
        boolean scheduled = owner.isScheduled();
        TaskOwner.setScheduledTime(owner, 0L);
        if (scheduled) {
            owner.schedule();
        }
    }
}
