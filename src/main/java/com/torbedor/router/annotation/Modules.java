package com.torbedor.router.annotation;

/** Names the router modules a class aggregates. */
public @interface Modules {
    String[] value();
}
