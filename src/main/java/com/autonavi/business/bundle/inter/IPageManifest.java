package com.autonavi.business.bundle.inter;

/**
 * Gives the page class of a scheme, or null when no page has it.
 */
public interface IPageManifest {

    Class getPage(String scheme);
}
