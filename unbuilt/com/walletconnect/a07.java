/*
 * Stateless singleton comparator that orders Scope objects by comparing the values returned by
 * their H method.
 */
package com.walletconnect;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class a07 implements Comparator {
    public static final a07 a = new a07();

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast to Scope, so any other type throws ClassCastException.
        Scope scope = (Scope) first;
        Scope otherScope = (Scope) second;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope.H().compareTo(otherScope.H());
    }
}
