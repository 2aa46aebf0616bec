/*
 * Abstract holder for one chain transaction's fields: getters for sender, receiver, value, data,
 * type, chain id, nonce, gas limit and signature parts, with setters only for the action, the gas
 * level and the signature values r, s and v.
 */
package com.alvalix.common.model;

import androidx.annotation.Keep;

/**
 * chainNetwork's ITransactionData in and out the parameters.
 */
@SuppressWarnings("unused")
@Keep
public abstract class ITxData {

    public abstract String getFrom();

    public abstract String getTo();

    public abstract String getValue();

    public abstract String getData();

    public abstract String getType();

    public abstract String getAction();

    public abstract void setAction(String action);

    public abstract String getGasLevel();

    public abstract void setGasLevel(String gasLevel);

    public abstract String getChainId();

    public abstract String getNonce();

    public abstract void setR(String r);

    public abstract void setS(String s);

    public abstract void setV(String v);

    public abstract String getR();

    public abstract String getS();

    public abstract String getV();

    public abstract String getGasLimit();
}
