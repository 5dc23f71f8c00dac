/*
 * Abstract subclass of BaseHolder that declares no members of its own.
 */
package com.app.support;

public abstract class AbstractBaseHolder extends BaseHolder {

}
