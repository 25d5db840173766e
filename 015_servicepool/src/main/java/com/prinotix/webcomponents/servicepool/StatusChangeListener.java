package com.prinotix.webcomponents.servicepool;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Implementations may assume both callback arguments are non-null, per this annotation.
 */
@ParametersAreNonnullByDefault
public interface StatusChangeListener {
    /**
     * Service provider state has changed to a new state.
     *
     * @param serviceProvider Provider instance that has changed status.
     * @param newStatus New state.
     */
    void onStatusChange(Service serviceProvider, Service.Status newStatus);
}
