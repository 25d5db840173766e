package com.prinotix.webcomponents.servicepool;

import java.util.concurrent.CompletableFuture;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A future that is already done with the given value.
 */
@ParametersAreNonnullByDefault
class EmptyFuture<T> extends CompletableFuture<T> {
    EmptyFuture(T value) {
        complete(value);
    }
}
