package com.prinotix.webcomponents.dic;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameter names were not compiled in (javac -parameters), so values cannot be given by name.
 */
@ParametersAreNonnullByDefault
public class MissingNamedParameterSupport extends DependencyInjectionFailedException {
    public MissingNamedParameterSupport(String message) {
        super(message);
    }
}
