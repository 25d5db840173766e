package com.prinotix.webcomponents.application.servicepool;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.servicepool.ServiceFactory;

import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A module with services for the pool. Its configure must define the factory classes, which
 * ServicePoolModule hands to SimpleServicePool.
 */
@ParametersAreNonnullByDefault
public interface ServicePoolServiceModule extends Module {
    Collection<Class<? extends ServiceFactory>> getServiceFactories();
}
