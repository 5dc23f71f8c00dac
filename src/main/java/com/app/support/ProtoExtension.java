/*
 * Empty generic class typed by a containing message type and a value type.
 */
package com.app.support;

public class ProtoExtension<ContainingType extends MessageBase, Type> {
}
