/*
 * It declares no members, so implementing it adds a type relationship and no behaviour.
 */
package com.app.support;

public interface MarkerInterface {
}
