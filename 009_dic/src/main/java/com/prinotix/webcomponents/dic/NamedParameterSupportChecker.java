package com.prinotix.webcomponents.dic;

import java.lang.reflect.Executable;
import java.lang.reflect.Parameter;
import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NamedParameterSupportChecker {
    private NamedParameterSupportChecker() {
    }

    /**
     * Checks every constructor of the class.
     */
    public static void checkNamedParameterSupport(Class classDefinition) throws MissingNamedParameterSupport {
        for (Executable constructor : classDefinition.getDeclaredConstructors()) {
            checkNamedParameterSupport(constructor);
        }
    }

    public static void checkNamedParameterSupport(Executable executable) throws MissingNamedParameterSupport {
        if (!Arrays.stream(executable.getParameters()).allMatch(Parameter::isNamePresent)) {
            throw new MissingNamedParameterSupport(
                executable + " was compiled without parameter names; compile it with javac -parameters."
            );
        }
    }
}
