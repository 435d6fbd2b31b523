package com.torbedor.router.api;

import android.content.Context;

public class Router {
    private static final Router instance = new Router();

    public interface ClassLoaderResolver {
        ClassLoader getClassLoader(String pluginName);
    }

    public static Router getInstance() {
        return instance;
    }

    /** No route is looked up yet, so the resolver is not kept. */
    public void init(Context context, ClassLoaderResolver resolver) {
    }
}
