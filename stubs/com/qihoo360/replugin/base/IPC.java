/* Stand-in for RePlugin's process helper: the app runs in one process, the persistent one. */
package com.qihoo360.replugin.base;

public class IPC {
    public static boolean isPersistentProcess() {
        return true;
    }
}
