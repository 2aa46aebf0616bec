/*
 * Static helpers that gather wz3 results from a yz3 for a jt1 key. Method a fills a caller's
 * collection, using b04's own c when the provider is a b04 and otherwise adding everything from
 * provider.a. Method c collects the results into a new list through a.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class a04 {
    public static final void a(yz3 provider, jt1 fqName, Collection<wz3> packageFragments) {
        ui2.f(provider, "<this>");
        ui2.f(fqName, "fqName");
        ui2.f(packageFragments, "packageFragments");
        if (provider instanceof b04) {
            ((b04) provider).c(fqName, packageFragments);
        } else {
            packageFragments.addAll(provider.a(fqName));
        }
    }

    public static final boolean b(yz3 provider, jt1 fqName) {
        ui2.f(provider, "<this>");
        ui2.f(fqName, "fqName");
        // For providers other than b04, this is true exactly when c finds no fragments, and the
        // full list is built just to test whether it is empty.
        return provider instanceof b04 ? ((b04) provider).b(fqName) : c(provider, fqName).isEmpty();
    }

    public static final List<wz3> c(yz3 provider, jt1 fqName) {
        ui2.f(provider, "<this>");
        ui2.f(fqName, "fqName");
        ArrayList<wz3> result = new ArrayList<>();
        a(provider, fqName, result);
        return result;
    }
}
