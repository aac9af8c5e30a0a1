/*
 * An immutable request made through its Builder. The caller sets the slot id, express size and ad
 * count, and build copies them into final fields.
 */
package com.milavia.ad.sdk;

/**
 * One ad request: the slot id and the size and count wanted.
 */
public class FunAdSlot {
    private final String sid;
    private final int expressWidth;
    private final int expressHeight;
    private final int adCount;

    /**
     * Copies the builder's values, so changing the builder later does not alter slots already
     * built.
     */
    private FunAdSlot(Builder builder) {
        this.sid = builder.sid;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.adCount = builder.adCount;
    }

    public String getSid() {
        return sid;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String sid;
        private int expressWidth;
        private int expressHeight;
        /**
         * One ad by default. When not set, width and height stay 0 and sid stays null.
         */
        private int adCount = 1;

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * No checks are made: a null sid, zero size or zero count is passed on as is.
         */
        public FunAdSlot build() {
            return new FunAdSlot(this);
        }
    }
}
