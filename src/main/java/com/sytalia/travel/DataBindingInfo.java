/*
 * An empty public class with no fields or methods.
 */
package com.sytalia.travel;

public class DataBindingInfo {}
