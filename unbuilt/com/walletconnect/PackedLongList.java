/*
 * A protobuf-lite style message that holds a repeated list of longs and an optional int limit,
 * whose presence is tracked in a bit field. Builder methods call q() and then pass the builder's
 * message to static helpers that change the message's private fields. r maps the runtime's method
 * codes to a new instance, a new builder, message info, the default instance or a parser created
 * once on demand. A static block creates and registers the default instance when the class loads.
 */
package com.walletconnect;

import java.util.List;

public final class PackedLongList extends GeneratedMessageLite<PackedLongList, PackedLongList.Builder> implements MessageLiteOrBuilder {
    private static final PackedLongList DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked creation in r publishes a fully built parser to other
     * threads.
     */
    private static volatile Parser<PackedLongList> PARSER = null;
    private int bitField0_;
    private int limit_;
    private LongList value_ = GeneratedMessageLite.E();

    public static final class Builder extends GeneratedMessageLite.b<PackedLongList, Builder> implements MessageLiteOrBuilder {
        /**
         * Ignores its argument and delegates to the no-argument constructor, which starts from the
         * default instance.
         */
        public Builder(EnumOrdinalMap ordinalMap) {
            this();
        }

        public final Builder setLimit(int i) {
            q();
            PackedLongList.setLimit((PackedLongList) b_3, i);
            return this;
        }

        public Builder() {
            super(PackedLongList.getDefaultInstance());
        }

        public final Builder addAllValue(Iterable<? extends Long> iterable) {
            q();
            PackedLongList.addAllValue((PackedLongList) b_3, iterable);
            return this;
        }
    }

    public static void setLimit(PackedLongList messageLite, int i) {
        messageLite.setLimitInternal(i);
    }

    public static void addAllValue(PackedLongList messageLite, Iterable iterable) {
        messageLite.addAllValueInternal(iterable);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.A();
    }

    public static PackedLongList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getValue(int i) {
        return this.value_.q(i);
    }

    public final void addAllValueInternal(Iterable<? extends Long> iterable) {
        LongList list = this.value_;
        // Replace an immutable list with a mutable copy before adding.
        if (!list.c()) {
            this.value_ = GeneratedMessageLite.mutableCopy(list);
        }
        MessageLists.addAll(iterable, this.value_);
    }

    public final int getLimit() {
        return this.limit_;
    }

    public final void setLimitInternal(int i) {
        // Setting the limit, even to 0, sets the lowest bit, so hasLimit can tell an explicit 0
        // from an unset limit.
        int i2 = this.bitField0_ | 1;
        this.bitField0_ = i2;
        this.limit_ = i;
    }

    public final List<Long> getValueList() {
        return this.value_;
    }

    public final boolean hasLimit() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int valueCount() {
        return this.value_.size();
    }

    @Override
    public final Object r(int i, Object obj, Object obj2) {
        // The incoming code is mapped through EnumOrdinalMap to a case number; any mapped value
        // outside 1 to 7 throws UnsupportedOperationException.
        switch (EnumOrdinalMap.ordinalMapping[i - 1]) {
            case 1:
                return new PackedLongList();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = new Object[]{"", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<PackedLongList> parser = PARSER;
                // Double-checked locking: only the first caller builds the parser under the class
                // lock, and later calls reuse the stored one.
                if (parser == null) {
                    synchronized (PackedLongList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.a<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 always answers 1 and case 7 always answers null.
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        PackedLongList packedLongList = new PackedLongList();
        DEFAULT_INSTANCE = packedLongList;
        GeneratedMessageLite.registerDefaultInstance(PackedLongList.class, packedLongList);
    }
}
