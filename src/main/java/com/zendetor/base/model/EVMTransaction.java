/*
 * Base class for EVM transactions whose encode serializes the object to JSON with GsonUtils, takes
 * the UTF-8 bytes and returns them hex-encoded with a prefix.
 */
package com.zendetor.base.model;

import com.zendetor.base.utils.GsonUtils;
import com.zendetor.base.utils.HexUtils;

import java.nio.charset.StandardCharsets;

import org.p2p.solanaj.core.ITransactionData;

public abstract class EVMTransaction implements ITransactionData {

    public EVMTransaction() {

    }

    @Override
    public String encode() {
        String json = GsonUtils.toJson(this);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        return HexUtils.INSTANCE.encodeWithPrefix(bytes);
    }

}
