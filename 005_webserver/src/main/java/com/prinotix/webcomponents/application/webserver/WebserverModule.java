/*
 * Wires the webserver into the dependency injector from configuration. The module declares its
 * HTTP and HTTPS options. configure reads their values into listen-address lists and certificate
 * providers, passes them as named parameters of WebServerConfiguration, and binds WebServer to
 * WebserverProvider. The request handler class and the server factory class come from required
 * modules implementing WebRequestHandlerModule and WebserverImplementationModule, so both must be
 * in the module list handed to configure.
 */
package com.prinotix.webcomponents.application.webserver;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOption;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroup;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.configuration.ConfigurationOptionNotSet;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.IPAddressPortPair;
import com.prinotix.webcomponents.webserver.WebRequestHandler;
import com.prinotix.webcomponents.webserver.WebServer;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;
import com.prinotix.webcomponents.webserver.WebServerFactory;
import com.prinotix.webcomponents.webserver.X509CertificateProvider;
import com.prinotix.webcomponents.webserver.x509.file.FileX509CertificateProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WebserverModule implements Module {
    /**
     * Lists the two module interfaces this module needs; each of them in turn lists
     * WebserverModule as its own requirement.
     */
    @Override
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(WebserverImplementationModule.class)
            .withAdd(WebRequestHandlerModule.class);
    }

    @Nullable
    @Override
    public ConfigurationOptionGroup getConfigurationDefinition() {
        return new ConfigurationOptionGroup("Webserver", "Configure the webserver")
            .withOption(new ConfigurationOption("webserver-http-listen", IPAddress.class)
                .withDescription("Listen address for HTTP connections.")
                .withDefaultValue(IPAddress.getFromString("0.0.0.0"))
            )
            .withOption(new ConfigurationOption("webserver-http-port", Integer.class)
                .withDescription("Port to listen on for HTTP connections.")
                .withDefaultValue(8080)
            )
            .withOption(new ConfigurationOption("webserver-https-listen", IPAddress.class)
                .withDescription("Listen address for HTTP connections.")
            )
            .withOption(new ConfigurationOption("webserver-https-port", Integer.class)
                .withDescription("Port to listen on for HTTP connections.")
            )
            .withOption(new ConfigurationOption("webserver-https-certificate-file", File.class)
                .withDescription("File that contains the X509 certificate in PEM format.")
            )
            .withOption(new ConfigurationOption("webserver-https-private-key-file", File.class)
                .withDescription("File that contains the private key in PEM format.")
            );
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // Each with- call returns the configuration to keep using, so the result is reassigned at
        // every step.
        injectorConfiguration = injectorConfiguration
            .withDefined(WebServerConfiguration.class);

        List<IPAddressPortPair> httpListen = Arrays.asList(
            new IPAddressPortPair(
                configurationOptionGroup.getValue("webserver-http-listen", IPAddress.class),
                configurationOptionGroup.getValue("webserver-http-port", Integer.class)
            )
        );
        injectorConfiguration = injectorConfiguration.withNamedParameterValue(WebServerConfiguration.class, "plainTextListen", httpListen);

        List<IPAddressPortPair> httpsListen = new ArrayList<>();
        // If either the HTTPS address or the port is unset, getValue throws
        // ConfigurationOptionNotSet and the pair is skipped, so sslListen is an empty list;
        // setting only one of the two also leaves HTTPS off.
        try {
            httpsListen.add(
                new IPAddressPortPair(
                    configurationOptionGroup.getValue("webserver-https-listen", IPAddress.class),
                    configurationOptionGroup.getValue("webserver-https-port", Integer.class)
                )
            );
        } catch (ConfigurationOptionNotSet ignored) {
        }
        injectorConfiguration = injectorConfiguration.withNamedParameterValue(WebServerConfiguration.class, "sslListen", httpsListen);

        List<X509CertificateProvider> certificateProviders = new ArrayList<>();
        // The certificate and key files are read only when an HTTPS pair exists; if either file
        // option is then unset, the ConfigurationOptionNotSet from getValue is not caught here and
        // leaves configure.
        if (httpsListen.size() > 0) {
            certificateProviders.add(new FileX509CertificateProvider(
                configurationOptionGroup.getValue("webserver-https-certificate-file", File.class),
                configurationOptionGroup.getValue("webserver-https-private-key-file", File.class)
            ));
        }

        injectorConfiguration = injectorConfiguration.withNamedParameterValue(WebServerConfiguration.class, "sslProviders", certificateProviders);

        // WebServer is produced through WebserverProvider. The WebRequestHandler and
        // WebServerFactory interfaces are aliased to the classes reported by the required modules,
        // which are looked up by their interface type.
        injectorConfiguration = injectorConfiguration
            .withDefined(WebserverProvider.class)
            .withFactory(WebServer.class, WebserverProvider.class)
            .withAlias(WebRequestHandler.class, requiredModules.getModule(WebRequestHandlerModule.class).getWebRequestHandler())
            .withAlias(WebServerFactory.class, requiredModules.getModule(WebserverImplementationModule.class).getWebServerFactory())
        ;

        return injectorConfiguration;
    }
}
