/*
 * Builds the Injector from the finished injector configuration and the converter chain;
 * DefaultApplicationFactory asks it for the entry point.
 */
package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.dic.Injector;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import javax.annotation.ParametersAreNonnullByDefault;

@FunctionalInterface
@ParametersAreNonnullByDefault
public interface InjectorFactory {
    Injector get(InjectorConfiguration injectorConfiguration, TypeConverterChain typeConverterChain);
}
