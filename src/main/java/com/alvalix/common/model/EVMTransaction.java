package com.alvalix.common.model;

import com.alvalix.common.utils.GsonUtils;
import com.alvalix.common.utils.HexUtils;

import dg.Encodings;

import wf.Checks;

public abstract class EVMTransaction implements ITransactionData {

    public EVMTransaction() {

    }

    @Override
    public String encode() {
        // The whole object is serialized to JSON, then its bytes are hex encoded with a prefix, so
        // encode() yields hex of the JSON text rather than a signed transaction.
        String json = GsonUtils.toJson(this);
        Checks.requireValue(json, "toJson(this)");
        byte[] bytes = json.getBytes(Encodings.charset);
        Checks.requireValue(bytes, "this as java.lang.String).getBytes(charset)");
        return HexUtils.INSTANCE.encodeWithPrefix(bytes);
    }

}
