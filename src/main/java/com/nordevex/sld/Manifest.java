/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.nordevex.sld;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.nordevex.sld.permission.JPUSH_MESSAGE";
  }
}
