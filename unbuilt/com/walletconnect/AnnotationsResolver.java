/*
 * Converts an annotation group into a type attribute set through one shared instance; the
 * constructor and declaration arguments take no part in the result.
 */
package com.walletconnect;

public final class AnnotationsResolver implements AttributeTranslator {

    public static final AnnotationsResolver instance = new AnnotationsResolver();

    @Override
    public TypeAttributeSet resolveAnnotations(AnnotationGroup annotations, TypeConstructorInfo typeConstructor, DeclarationInfo declaration) {
        NullChecks.checkParameter(annotations, "annotations");
        // An empty group yields the shared empty set; otherwise the whole group is wrapped in a
        // single annotations attribute.
        return annotations.isEmpty() ? TypeAttributeSet.Companion.empty() : TypeAttributeSet.Companion.create(ListUtils.singletonList(new AnnotationsAttribute(annotations)));
    }
}
