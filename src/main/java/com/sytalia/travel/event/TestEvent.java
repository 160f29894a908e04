/*
 * Has no fields or methods; an instance conveys only its type.
 */
package com.sytalia.travel.event;

public class TestEvent {
}
