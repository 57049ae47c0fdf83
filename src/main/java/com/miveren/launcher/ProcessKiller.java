/*
 * Runnable that kills the current process when run; restoreDefaultIcon posts it with a delay.
 */
package com.miveren.launcher;

final class ProcessKiller
  implements Runnable
{
  final IconEditDialog owner;

  ProcessKiller(IconEditDialog pOwner)
  {
    this.owner = pOwner;
  }

  @Override
  public final void run()
  {
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
