package com.prinotix.webcomponents.dic;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DependencyInjectionFailedException extends RuntimeException {
    public DependencyInjectionFailedException(String message) {
        super(message);
    }
}
