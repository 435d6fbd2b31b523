package com.torbedor.router.annotation;

/** Names the router module a class registers as. */
public @interface Module {
    String value();
}
