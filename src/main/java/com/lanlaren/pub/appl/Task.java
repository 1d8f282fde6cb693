package com.lanlaren.pub.appl;

/**
 * A long job run by a TaskLauncher; execute reports its progress through the launcher's update,
 * which throws InterruptedException when the user stops or cancels it.
 */
public interface Task {
    public String getName();

    public void execute(TaskLauncher launcher) throws InterruptedException;

    /**
     * Called after execute has ended, also when it was stopped or cancelled.
     */
    public void finalizeTask();
}
