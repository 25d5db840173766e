/*
 * Adds the webserver to the service pool as an application module: it names the service pool and
 * webserver modules as dependencies, defines WebserverServiceFactory on the injector
 * configuration, and reports that class as its only service factory.
 */
package com.prinotix.webcomponents.application.webserver.servicepool;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.servicepool.ServicePoolModule;
import com.prinotix.webcomponents.application.servicepool.ServicePoolServiceModule;
import com.prinotix.webcomponents.application.webserver.WebserverModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.servicepool.ServiceFactory;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WebserverServicePoolModule implements ServicePoolServiceModule {
	/**
	 * The cast hands back the immutable list as whatever List type the caller binds T to, so a
	 * caller must bind a type that list satisfies.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends List<Class<? extends Module>>> T getRequiredModules() {
		return (T) new ImmutableArrayList<Class<? extends Module>>()
			.withAdd(ServicePoolModule.class)
			.withAdd(WebserverModule.class);
	}

	@Override
	public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration, @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup, ModuleList requiredModules) {
		// The configuration, option group and required modules go unused; the only change is
		// defining the factory class, and the configuration returned by withDefined is what the
		// caller receives.
		injectorConfiguration = injectorConfiguration.withDefined(WebserverServiceFactory.class);
		return injectorConfiguration;
	}

	/**
	 * Returns one entry, the same class defined in configure.
	 */
	@Override
	public Collection<Class<? extends ServiceFactory>> getServiceFactories() {
		return new ImmutableArrayList<Class<? extends ServiceFactory>>()
			.withAdd(WebserverServiceFactory.class);
	}
}
