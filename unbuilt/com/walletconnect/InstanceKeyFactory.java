/*
 * Builds a lookup key by joining a class's full name, an optional qualifier value and the scope
 * qualifier with colons.
 */
package com.walletconnect;

public final class InstanceKeyFactory {

    public static final String createKey(ClassReference<?> clazz, QualifierKey qualifier, QualifierKey scopeQualifier) {
        NullChecks.checkParameter(clazz, "clazz");
        NullChecks.checkParameter(scopeQualifier, "scopeQualifier");
        String value = qualifier != null ? qualifier.getValue() : null;
        // A missing qualifier or value becomes empty, so class name N with scope S gives "N::"
        // followed by S's string form.
        if (value == null) {
            value = "";
        }
        return ClassNames.fullName(clazz) + ":" + value + ":" + scopeQualifier;
    }
}
