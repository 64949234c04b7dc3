/*
 * Drives the page-back service that the application registers, over real stacks built with
 * DoNotUseTool.startScheme and Page.startPage. Each test builds ajx pages on the shared static
 * stack, calls one back variant with the top page as context, then checks which pages remain, what
 * was opened, and which result reached the page returned to.
 */
package com.autonavi.business.pages.navigation;

import android.content.Intent;
import android.net.Uri;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PageBackImplTest {

    /**
     * The ajx path that the native car-select scheme maps to, as the last test asserts.
     */
    private static final String CAR_SELECT_PATH = "path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js";

    /** An ajx page that keeps the result it receives. */
    public static class ResultPage extends Ajx3Page {
        Page.ResultType resultType;
        PageBundle resultData;

        /**
         * Records the result that Page.open hands on when it returns to this page.
         */
        @Override
        protected void onResult(Page.ResultType resultType, PageBundle resultData) {
            this.resultType = resultType;
            this.resultData = resultData;
        }
    }

    private final ArrayList<IPageController> stack = AMapPageUtil.getPagesStacks();
    private IPageBack pageBack;

    @Before
    public void setUp() {
        // The stack is a static list shared by every test, so it is emptied first.
        stack.clear();
        // The service comes from the application's onCreate, which Robolectric ran before this
        // test.
        pageBack = AMapServiceManager.getService(IPageBack.class);
    }

    private static String ajx(String path) {
        // Appends the URL-encoded path to AJX_SCHEME, so the path stays one query value.
        return PageBackScheme.AJX_SCHEME + URLEncoder.encode(path);
    }

    private Ajx3Page open(String scheme) {
        // The manifest registered at startup gives Ajx3Page for the ajx scheme head, so
        // startScheme pushes one, which becomes the new top.
        DoNotUseTool.startScheme(new Intent().setData(Uri.parse(scheme)));
        return top();
    }

    /** Opens the ajx pages a, b and c, and gives c. */
    private Ajx3Page openPagesAToC() {
        open(ajx("path://a"));
        open(ajx("path://b"));
        return open(ajx("path://c"));
    }

    private Ajx3Page top() {
        return (Ajx3Page) stack.get(stack.size() - 1);
    }

    @Test
    public void backHandsTheResultToTheMappedAjxPage() {
        Ajx3Page home = open(ajx("path://home"));
        PageBundle carBundle = new PageBundle();
        carBundle.putString("url", CAR_SELECT_PATH);
        // The car-select page is pushed directly, with its ajx path as url, so only matching by
        // path can find it.
        home.startPage(ResultPage.class, carBundle);
        ResultPage carSelect = (ResultPage) top();
        open(ajx("path://a"));
        Ajx3Page current = open(ajx("path://b"));

        PageBundle result = new PageBundle();
        // The empty scheme and the QR scan scheme find no page, so the car-select scheme decides:
        // a and b are removed, and the car-select page gets OK with the very bundle that was
        // passed.
        assertTrue(pageBack.back(Arrays.asList("", PageBackScheme.QR_SCAN, PageBackScheme.CAR_SELECT), current, Page.ResultType.OK, result));
        assertEquals(Arrays.asList(home, carSelect), stack);
        assertEquals(Page.ResultType.OK, carSelect.resultType);
        assertSame(result, carSelect.resultData);
    }

    @Test
    public void backBeforeLandsBelowTheMatch() {
        Ajx3Page current = openPagesAToC();
        IPageController bottom = stack.get(0);

        // Nothing lies below a, the bottom page, so the call fails and the stack stays as it was.
        assertFalse(pageBack.backBefore(Collections.singletonList(ajx("path://a")), current));
        assertEquals(3, stack.size());
        assertTrue(pageBack.backBefore(Collections.singletonList(ajx("path://b")), current));
        assertEquals(Collections.singletonList(bottom), stack);
    }

    @Test
    public void backAndStartOpensTheAjxPageUnlessItIsTheOneReturnedTo() {
        Ajx3Page current = openPagesAToC();
        IPageController bottom = stack.get(0);

        // After returning to a, x opens: data becomes its jsData, decoded to {}, while the other
        // extra value stays appended to its url.
        assertTrue(pageBack.backAndStart(Collections.singletonList(ajx("path://a")), current, null, null, ajx("path://x") + "&data=%7B%7D&__bv__=7"));
        assertEquals(2, stack.size());
        assertEquals("path://x&__bv__=7", top().getAjx3Url());
        assertEquals("{}", top().getArguments().getString("jsData"));

        // When the page to open is the page returned to, nothing more opens.
        assertTrue(pageBack.backAndStart(Collections.singletonList(ajx("path://a")), top(), null, null, ajx("path://a")));
        assertEquals(Collections.singletonList(bottom), stack);
    }

    @Test
    public void backBeforeAndStartOpensTheAjxPageBelowTheMatch() {
        Ajx3Page current = openPagesAToC();
        IPageController bottom = stack.get(0);

        // Landing below b reaches a, then x opens on top of it.
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(ajx("path://b")), current, null, null, ajx("path://x")));
        assertEquals(2, stack.size());
        assertSame(bottom, stack.get(0));
        assertEquals("path://x", top().getAjx3Url());
    }

    @Test
    public void ajxPagesMatchByPathAndPageId() {
        Ajx3Page page = open(ajx("path://a") + "&pageid=p1");
        PageBackAjx3Equal equal = new PageBackAjx3Equal();

        // When both path and pageid are given, both must match. A pageid-only scheme matches by
        // pageid, and a path-only scheme by path. A scheme with neither, or with another head,
        // does not match.
        assertTrue(equal.isEqual(ajx("path://a") + "&pageid=p1", page));
        assertFalse(equal.isEqual(ajx("path://a") + "&pageid=p2", page));
        assertTrue(equal.isEqual(PageBackScheme.AJX_SCHEME_PAGEID + "p1", page));
        assertFalse(equal.isEqual(PageBackScheme.AJX_SCHEME_PAGEID + "p2", page));
        assertTrue(equal.isEqual(ajx("path://a"), page));
        assertFalse(equal.isEqual(ajx("path://b"), page));
        assertFalse(equal.isEqual(PageBackScheme.AJX_SCHEME_HEAD + "data=1", page));
        assertFalse(equal.isEqual("yichengyyp://other?path=path%3A%2F%2Fa", page));
    }

    @Test
    public void ajxPathIsTheFirstDecodedPathValue() {
        assertEquals(CAR_SELECT_PATH, PageBackUtil.getAjxPath(PageBackScheme.getAjxSchemeByNativeScheme(PageBackScheme.CAR_SELECT)));
        // Only the first path value counts, URL-decoded; a scheme with no path, or one that is not
        // an ajx scheme, gives null.
        assertEquals("path://a", PageBackUtil.getAjxPath(PageBackScheme.AJX_SCHEME_PAGEID + "p&" + "path=path%3A%2F%2Fa&path=b"));
        assertNull(PageBackUtil.getAjxPath(PageBackScheme.AJX_SCHEME_PAGEID + "p"));
        assertNull(PageBackUtil.getAjxPath(PageBackScheme.CAR_SELECT + "?path=a"));
    }
}
