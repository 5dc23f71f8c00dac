/*
 * Contract pairing a request-to-response transform with a payload-to-payload step.
 */
package com.app.support;

public interface Transformer2 {

    Response2 transform(Request request);

    Payload process(Payload payload);
}
