/*
 * Builds an ItemMessage. Chained setters write the item, code and details fields through static
 * setters on the message held in instance.
 */
package com.app.support;

public final class ItemMessageBuilder extends GeneratedBuilderBase<ItemMessage, ItemMessageBuilder> implements MessageOrBuilder {
    public ItemMessageBuilder() {
        super(ItemMessage.getDefaultInstance());
    }

    public ItemMessageBuilder(ItemBuilderMarker marker) {
        super(ItemMessage.getDefaultInstance());
    }

    public final ItemMessageBuilder setItem(ItemPayload itemPayload) {
        // Copy the message first if it was already handed out
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ItemMessage.setItem((ItemMessage) this.instance, itemPayload);
        return this;
    }

    public final ItemMessageBuilder setCode(int code) {
        // Same order as setItem: copy first, then clear isBuilt. Only the first write after a
        // build makes a copy, and later writes go straight to that copy until the next build.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ItemMessage.setCode((ItemMessage) this.instance, code);
        return this;
    }

    public final ItemMessageBuilder setDetails(DetailsPayload detailsPayload) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ItemMessage.setDetails((ItemMessage) this.instance, detailsPayload);
        return this;
    }
}
