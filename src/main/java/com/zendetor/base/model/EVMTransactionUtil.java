/*
 * Builds an EVM transaction object from a JSON string. It reads the string's type field, picks the
 * legacy or the EIP 1559 data parser, and converts the parsed data to its transaction form. Types
 * in hex form and in plain decimal form are both accepted, and decimal types are rewritten to hex
 * before parsing.
 */
package com.zendetor.base.model;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EVMTransactionUtil {

    public static final EVMTransactionUtil INSTANCE = new EVMTransactionUtil();

    private EVMTransactionUtil() {
    }

    public EVMTransaction createTransactionWithJson(String json) {
        try {
            Intrinsics.checkNotNullParameter(json, "json");
            EVMTransaction evmTransaction;
            JSONObject jobj = new JSONObject(json);
            // optString yields an empty string when type is missing, and an empty type selects the
            // legacy path below.
            String typeHex = jobj.optString("type");
            // A non-empty type without the 0x prefix must be decimal; otherwise Integer.parseInt
            // throws NumberFormatException, which the JSONException catch does not handle.
            if (!typeHex.isEmpty()) {
                if (typeHex.startsWith("0x")) { // json string type follow new rule.
                    // Matching is on the exact string, so "0x02" or "0x1" falls through to the
                    // unsupported-type error.
                    switch (typeHex) {
                        case "0x0": { // evm legacy
                            evmTransaction = TxData.Companion.fromJson(json).toLegacyTransactionData();
                        }
                        break;
                        case "0x2": { // evm EIP 1559
                            evmTransaction = FeeMarketEIP1559TxData.Companion.fromJson(json).toEIP1559TransactionData();
                        }
                        break;
                        default:
                            throw new RuntimeException("not support type:" + typeHex);
                    }
                } else {
                    // json string type is not follow new rule.
                    switch (Integer.parseInt(typeHex)) {
                        case 0:  // evm legacy
                            // Rewrites the type in the hex form, for example "0" becomes "0x0", so
                            // the parser sees the same input the hex branch would give it.
                            jobj.put("type", "0x0");
                            evmTransaction = TxData.Companion.fromJson(jobj.toString()).toLegacyTransactionData();
                            break;
                        case 2: // evm EIP 1559
                            jobj.put("type", "0x2");
                            evmTransaction = FeeMarketEIP1559TxData.Companion.fromJson(jobj.toString()).toEIP1559TransactionData();
                            break;
                        default:
                            throw new RuntimeException("not support type:" + typeHex);
                    }
                }
            } else {
                /**
                 * No field type. The default is legacy transaction
                 */
                evmTransaction = TxData.Companion.fromJson(json).toLegacyTransactionData();
            }
            return evmTransaction;
        } catch (JSONException e) {
            // Malformed JSON surfaces as the original JSONException, thrown unchecked without
            // wrapping.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
