/*
 * Empty type that UxmwInitListener.onProductQueryResult receives as list elements.
 */
package com.braverel.sdk;

public class ProductQueryResult {
}
