/*
 * Empty marker interface that LoggerModule names as its one required module; it adds no members to
 * Module.
 */
package com.prinotix.webcomponents.application.slf4j;

import com.prinotix.webcomponents.application.Module;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface LoggerImplementationModule extends Module {
}
