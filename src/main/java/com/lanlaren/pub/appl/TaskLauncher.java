package com.lanlaren.pub.appl;

import java.awt.Component;

/**
 * Runs a Task in the background, showing its progress over an owner component.
 */
public interface TaskLauncher {
    public void setTitle(String title);

    public String getTitle();

    public void setOwner(Component owner);

    public void launchTask(Task task);

    public void setTask(Task task);

    public Task getTask();

    public void start();

    public void stop();

    public void resume();

    public void cancel();

    /**
     * progress in percent; throws InterruptedException when the task is to end.
     */
    public void update(float progress) throws InterruptedException;

    public void setMessage(String message);

    public String getMessage();
}
