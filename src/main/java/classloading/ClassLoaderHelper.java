/*
 * Static helpers: one empty method, and one that wraps a dex path and a parent loader in a
 * DelegateLastClassLoader.
 */
package classloading;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderHelper {
    public static void doNothing() {
    }

    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
