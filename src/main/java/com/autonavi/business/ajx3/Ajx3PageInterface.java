/*
 * Exposes an ajx page's pageid and url, which Ajx3Page reads from its bundle.
 */
package com.autonavi.business.ajx3;

public interface Ajx3PageInterface {

    String getAjxPageId();

    String getAjx3Url();
}
