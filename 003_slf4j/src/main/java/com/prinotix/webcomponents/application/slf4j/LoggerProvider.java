/*
 * Supplies SLF4J loggers through LoggerFactory, naming each after the class given to get.
 */
package com.prinotix.webcomponents.application.slf4j;

import com.prinotix.webcomponents.dic.TargetAwareProvider;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ParametersAreNonnullByDefault
public class LoggerProvider implements TargetAwareProvider<Logger> {
    @Override
    public Logger get(@Nullable Class forClass) {
        Logger logger;
        // Without a class, it falls back to the logger named ROOT, the SLF4J root logger name.
        if (forClass == null) {
            logger = LoggerFactory.getLogger("ROOT");
        } else {
            logger = LoggerFactory.getLogger(forClass);
        }
        return logger;
    }


}
