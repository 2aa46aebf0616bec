/*
 * Builds message schemas from a composite of two info factories. The first is the generated
 * factory. The second is a descriptor-based factory loaded by reflection when its class can be
 * found, or a shared default otherwise. getSerializer asks the composite for the type's message
 * info and picks either a message-set schema or a regular message schema. Lite or full helper
 * variants are chosen by whether the type extends GeneratedLiteMessage.
 */
package com.walletconnect;

import java.lang.reflect.InvocationTargetException;

public final class MessageSerializerFactory implements SchemaProvider {
    public static final MessageInfoFactory fallbackFactory = new DefaultMessageInfoFactory();
    public final MessageInfoFactory factory;

    public MessageSerializerFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory getInstance;
        MessageInfoFactory[] delegateFactories = new MessageInfoFactory[2];
        delegateFactories[0] = GeneratedMessageInfoFactory.a();
        Class<?> descriptorFactoryClass = null;
        // Any failure to find or invoke getInstance, a missing class included, falls back to the
        // shared default factory instead of failing construction.
        try {
            descriptorFactoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            getInstance = (MessageInfoFactory) descriptorFactoryClass.getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            getInstance = fallbackFactory;
        }
        delegateFactories[1] = getInstance;
        CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(delegateFactories);
        // Only touches Internal so that its static state is initialised.
        byte[] emptyBytes = Internal.d;
        this.factory = composite;
    }

    public static boolean isLegacyLayout(MessageInfo messageInfo) {
        // True for every c() value except 2; for example, c() of 2 gives 2 - 1 = 1, so the result
        // is false and no extension schema is passed to newSchema.
        return messageInfo.c() - 1 != 1;
    }

    @Override
    public final Schema getSerializer(Class messageType) {
        SchemaUtil.e(messageType);
        MessageInfo messageInfo = this.factory.b(messageType);
        // Message-set types are built from the list and extension helpers plus the info's a()
        // value only, not from the full field layout.
        if (messageInfo.b()) {
            if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
                return MessageSetSchema.newSchema(SchemaUtil.b(), ExtensionSchemas.b(), messageInfo.a());
            }
            return MessageSetSchema.newSchema(SchemaUtil.a(), ExtensionSchemas.a(), messageInfo.a());
        }
        if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
            return MessageSchema.newSchema(messageType, messageInfo, NewInstanceSchemas.b(), ListFieldSchema.d(), SchemaUtil.b(), isLegacyLayout(messageInfo) ? ExtensionSchemas.b() : null, MapFieldSchemas.b());
        }
        return MessageSchema.newSchema(messageType, messageInfo, NewInstanceSchemas.a(), ListFieldSchema.c(), SchemaUtil.a(), isLegacyLayout(messageInfo) ? ExtensionSchemas.a() : null, MapFieldSchemas.a());
    }
}
