package com.torbedor.router.api;

import android.content.Context;

public class Router {
    private static final Router instance = new Router();
    private ClassLoaderResolver resolver;

    public interface ClassLoaderResolver {
        ClassLoader getClassLoader(String pluginName);
    }

    public static Router getInstance() {
        return instance;
    }

    public void init(Context context, ClassLoaderResolver resolver) {
        this.resolver = resolver;
    }
}
