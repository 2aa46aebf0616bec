package com.alvalix.common.model;

/**
 * Implemented by anything that can be handed on as encoded call or transaction data.
 */
public interface ITransactionData {

    /**
     * Encodes the data used for final calls or transactions.
     *
     * @return A string of data encoded. Transaction's encode() returns the json string as a prefixed hex string
     */
    String encode();
}
