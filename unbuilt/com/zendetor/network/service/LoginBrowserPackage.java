/*
 * Fixed string values for the browser_package setting; UserConfigService returns the value of
 * UNSET when nothing has been saved.
 */
package com.zendetor.network.service;

public enum LoginBrowserPackage {
    UNSET("unset"), NO_CUSTOM_TAB("no_customTab");

    private final String value;
    
    private LoginBrowserPackage(String value) { this.value = value; }

    public final String getValue() { return this.value; }
}
