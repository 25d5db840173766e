/*
 * Supplies a TypeConverterChain through get, so a method reference like
 * DefaultTypeConverterChain::defaultChain can implement it.
 */
package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import javax.annotation.ParametersAreNonnullByDefault;

@FunctionalInterface
@ParametersAreNonnullByDefault
public interface TypeConverterChainFactory {
    TypeConverterChain get();
}
