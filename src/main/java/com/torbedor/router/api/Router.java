package com.torbedor.router.api;

import android.content.Context;

import com.torbedor.utils.LOG;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {
    private static final Router instance = new Router();
    private final Map<String, Object> providers = new ConcurrentHashMap<>();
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

    /**
     * For /plugin/&lt;plugin&gt;/&lt;rest&gt;: the class named by rest, with / read as ., loaded from that
     * plugin's class loader; one instance is made and kept. Null when the plugin or class is missing.
     */
    public Object getProvider(String path) {
        Object provider = providers.get(path);
        String[] parts = path.split("/", 4);
        if (provider != null || parts.length < 4 || !"plugin".equals(parts[1])) {
            return provider;
        }
        try {
            ClassLoader loader = resolver.getClassLoader(parts[2]);
            provider = Class.forName(parts[3].replace('/', '.'), true, loader).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
        providers.put(path, provider);
        return provider;
    }
}
