/*
 * Builds a ClientInfoMessage. Chained setters write the name, code and details fields through
 * static setters on the message held in instance.
 */
package com.app.support;

public final class ClientInfoBuilder extends GeneratedBuilderBase<ClientInfoMessage, ClientInfoBuilder> implements MessageOrBuilder {
    public ClientInfoBuilder() {
        super(ClientInfoMessage.getDefaultInstance());
    }

    public ClientInfoBuilder(ClientInfoBuilderMarker marker) {
        super(ClientInfoMessage.getDefaultInstance());
    }

    public final ClientInfoBuilder setName(String name) {
        // Copy the message first if it was already handed out
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ClientInfoMessage.setName((ClientInfoMessage) this.instance, name);
        return this;
    }

    public final ClientInfoBuilder setCode(int code) {
        // Same order as setName: copy first, then clear isBuilt. Only the first write after a
        // build makes a copy, and later writes go straight to that copy until the next build sets
        // the flag again.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ClientInfoMessage.setCode((ClientInfoMessage) this.instance, code);
        return this;
    }

    public final ClientInfoBuilder setDetails(DetailsBlock detailsBlock) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ClientInfoMessage.setDetails((ClientInfoMessage) this.instance, detailsBlock);
        return this;
    }
}
