/*
 * Configures a help-enabled application factory for a web stack: it hands the base factory
 * suppliers for the service pool class, the module list, the configuration loaders, the type
 * converter chain and an injector builder. The module supplier takes the caller's modules and
 * appends a fixed set of web, routing, REST, logging and time modules. The caller's application
 * packages go to the modules that scan for annotations.
 */
package com.prinotix.webcomponents.stack.web;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleFactory;
import com.prinotix.webcomponents.application.dic.annotation.InjectionAnnotationParserModule;
import com.prinotix.webcomponents.application.help.ApplicationWithHelpFactory;
import com.prinotix.webcomponents.application.net.http.dispatcher.dic.InjectorDispatcherModule;
import com.prinotix.webcomponents.application.net.http.rest.RestModule;
import com.prinotix.webcomponents.application.net.http.rest.annotation.RestAnnotationModule;
import com.prinotix.webcomponents.application.net.http.rest.json.JsonRestModule;
import com.prinotix.webcomponents.application.servicepool.ServicePoolModule;
import com.prinotix.webcomponents.application.slf4j.LoggerModule;
import com.prinotix.webcomponents.application.slf4j.log4j.Log4jModule;
import com.prinotix.webcomponents.application.time.TimeModule;
import com.prinotix.webcomponents.application.webserver.WebserverModule;
import com.prinotix.webcomponents.application.webserver.jetty.JettyModule;
import com.prinotix.webcomponents.application.webserver.routing.rule.AnnotatedRuleProviderModule;
import com.prinotix.webcomponents.application.webserver.routing.rule.RuleRoutingModule;
import com.prinotix.webcomponents.application.webserver.routingrequesthandler.RoutingRequestHandlerModule;
import com.prinotix.webcomponents.application.webserver.servicepool.WebserverServicePoolModule;
import com.prinotix.webcomponents.configuration.ArgvConfigurationLoader;
import com.prinotix.webcomponents.configuration.EnvironmentConfigurationLoader;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.jit.JITInjector;
import com.prinotix.webcomponents.servicepool.SimpleServicePool;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;
import com.prinotix.webcomponents.typeconverter.net.NetTypeConverterPlugin;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.LoggerFactory;

/**
 * Adds no behaviour of its own; everything is set up through the arguments passed to the
 * superclass constructor.
 */
@ParametersAreNonnullByDefault
public class WebApplicationFactory extends ApplicationWithHelpFactory {
	/**
	 * Returns a new list with the caller's modules first, followed by the fixed modules in the
	 * order they are added. With no application packages, the three scanning modules receive an
	 * empty array.
	 */
	private static List<Module> enrichModules(List<Module> modules, Package... applicationPackages) {
		// Copying into a new ArrayList leaves the factory's list unchanged and allows appending
		// even if that list is unmodifiable.
		List<Module> newModules = new ArrayList<>(modules);
		// The annotation parser, the rule provider and the REST annotation module all receive the
		// same application packages.
		newModules.add(new InjectionAnnotationParserModule(applicationPackages));
		newModules.add(new ServicePoolModule());
		newModules.add(new WebserverServicePoolModule());
		newModules.add(new WebserverModule());
		newModules.add(new AnnotatedRuleProviderModule(applicationPackages));
		newModules.add(new RuleRoutingModule());
		newModules.add(new RoutingRequestHandlerModule());
		newModules.add(new InjectorDispatcherModule());
		newModules.add(new JettyModule());
		newModules.add(new LoggerModule());
		newModules.add(new Log4jModule());
		newModules.add(new RestModule());
		newModules.add(new JsonRestModule());
		newModules.add(new RestAnnotationModule(applicationPackages));
		newModules.add(new TimeModule());
		return newModules;
	}

	public WebApplicationFactory(
		String jarName,
		String[] argv,
		Map<String, String> environment,
		ModuleFactory moduleFactory,
		Package... applicationPackages
	) {
		// The lambdas run only when the base factory invokes them, so moduleFactory.get() and the
		// loaders are evaluated then rather than here. The argv loader comes before the
		// environment loader in the list. Type conversion uses UTC and adds the network plugin.
		// The injector gets its own logger.
		super(
			jarName,
			() -> SimpleServicePool.class,
			() -> enrichModules(moduleFactory.get(), applicationPackages),
			() -> Arrays.asList(
				new ArgvConfigurationLoader(argv),
				new EnvironmentConfigurationLoader(environment)
			),
			() -> DefaultTypeConverterChain
				.defaultChain(ZoneOffset.UTC)
				.withAddedPlugin(new NetTypeConverterPlugin()),
			(InjectorConfiguration injectorConfiguration, TypeConverterChain typeConverterChain) ->
				new JITInjector(
					injectorConfiguration,
					LoggerFactory.getLogger(JITInjector.class),
					typeConverterChain
				)
		);
	}
}
