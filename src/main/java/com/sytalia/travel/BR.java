package com.sytalia.travel;

/**
 * A convenient class to expose generated Binding classes.
 */

public class BR {
  /**
   * Id 0 refers to all bindable properties together.
   */
  public static final int _all = 0;
}
