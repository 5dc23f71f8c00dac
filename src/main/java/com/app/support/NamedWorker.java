/*
 * Thread whose run executes a new WorkerTask, passing the name given at construction.
 */
package com.app.support;

public final class NamedWorker extends Thread {
  public final String name;

  public NamedWorker(ThreadOwner executor, String name) {
    this.name = name;
  }

  @Override
  public final void run() {
    new WorkerTask(null).execute(this.name);
  }
}
