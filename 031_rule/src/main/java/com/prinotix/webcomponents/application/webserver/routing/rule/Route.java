package com.prinotix.webcomponents.application.webserver.routing.rule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Routes requests with the HTTP method and path to the annotated controller method. A path
 * segment "{name}" matches any one segment and becomes the route's parameter "name".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    String method() default "GET";

    String path();

    /**
     * The status that the route answers with.
     */
    int status() default 200;
}
