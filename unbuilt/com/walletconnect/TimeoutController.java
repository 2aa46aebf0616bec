/*
 * Manages a delayed timeout task on the host's Handler: schedule posts a new task, and cancel
 * removes the latest one and clears the host's indicator and loading state.
 */
package com.walletconnect;

public final class TimeoutController {
    public final TimeoutHost owner;
    public TimeoutTask timeoutTask;

    public TimeoutController(TimeoutHost owner) {
        this.owner = owner;
    }

    public final void cancel() {
        this.owner.verifyState();
        if (this.timeoutTask != null) {
            TimeoutHost.getHandler(this.owner).removeCallbacks(this.timeoutTask);
        }
        this.owner.getState().indicator.setVisible(false);
        this.owner.setLoading(false);
    }

    public final void schedule(long j) {
        // The task records the host clock's current time and j, while the post delay is fixed at
        // 2000 ms whatever j is.
        TimeoutTask task = new TimeoutTask(this, this.owner.getClock().now(), j);
        // Only the latest task is kept, and it is the one cancel removes.
        this.timeoutTask = task;
        TimeoutHost.getHandler(this.owner).postDelayed(task, 2000L);
    }
}
