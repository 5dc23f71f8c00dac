/*
 * Empty abstract base, typed by a ResultBase subtype; it declares no members of its own.
 */
package com.app.support;

public abstract class ParamHolder<R extends ResultBase> {

}
