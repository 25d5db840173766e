/*
 * Builds the application through DefaultApplicationFactory with a help layer in front of it. The
 * parent is always given HelpInterceptor as the entry point. The real entry point from
 * applicationEntryPointSupplier goes to a HelpModule instead, which binds HelpInterceptor either
 * to the help printer or to a proxy for that real application.
 */
package com.prinotix.webcomponents.application.help;

import com.prinotix.webcomponents.application.ApplicationEntryPointSupplier;
import com.prinotix.webcomponents.application.ConfigurationLoaderFactory;
import com.prinotix.webcomponents.application.DefaultApplicationFactory;
import com.prinotix.webcomponents.application.InjectorFactory;
import com.prinotix.webcomponents.application.ModuleFactory;
import com.prinotix.webcomponents.application.TypeConverterChainFactory;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;

import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ApplicationWithHelpFactory extends DefaultApplicationFactory {
	public ApplicationWithHelpFactory(
		String jarName,
		ApplicationEntryPointSupplier applicationEntryPointSupplier,
		ModuleFactory moduleFactory,
		ConfigurationLoaderFactory configurationLoaderFactory,
		TypeConverterChainFactory typeConverterChainFactory,
		InjectorFactory injectorFactory
	) {
		// HelpModule is inserted at index 0, ahead of every module from moduleFactory. Both
		// lambdas read their suppliers only when the parent calls them.
		super(
			() -> HelpInterceptor.class,
			() -> new ImmutableArrayList<>(moduleFactory.get())
				.withAdd(
					0,
					new HelpModule(
						jarName,
						applicationEntryPointSupplier.get(),
						configurationLoaderFactory
					)
				),
			configurationLoaderFactory,
			typeConverterChainFactory,
			injectorFactory
		);
	}
}
