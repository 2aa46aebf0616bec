/*
 * Attaches a lowercase wire string to each constant that differs from its name, so SelectAccount
 * gives select_account.
 */
package com.zendetor.network.service;

import androidx.annotation.Keep;

@Keep
public enum LoginPrompt {
    None("none"),
    ConSent("consent"),
    SelectAccount("select_account"),
    ;
    
    private final String value;
    
    private LoginPrompt(String value) { this.value = value; }

    public final String getValue() { return this.value; }
}
