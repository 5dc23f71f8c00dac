/*
 * Contract for turning bytes into a ParsedPrimitive, with a version number.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public interface PrimitiveParser {
     ParsedPrimitive parse(byte[] bytes) throws GeneralSecurityException;

     int getVersion();
}
