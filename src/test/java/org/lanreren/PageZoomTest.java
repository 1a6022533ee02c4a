/*
 * Exercises the zoom, page and touch controllers under Robolectric. Listeners write to the shared
 * log: the Recorder inner class for every event type, and ThreePages' pages whenever one is
 * decoded. Each test compares the log with the events it expects, in order. twoFingers builds
 * two-pointer events whose spread sets the distance between fingers, and the pinch handler sets
 * the zoom to the zoom at pointer down times the current spread divided by the spread at pointer
 * down.
 */
package org.lanreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanreren.decode.DecodeService;
import org.lanreren.decode.Document;
import org.lanreren.decode.Page;
import org.lanreren.event.PageListener;
import org.lanreren.event.PositionListener;
import org.lanreren.event.ReleaseListener;
import org.lanreren.event.ScrollListener;
import org.lanreren.event.ZoomEvent;
import org.lanreren.touch.PinchZoomHandler;
import org.lanreren.zoom.PageController;
import org.lanreren.zoom.PageNavigator;
import org.lanreren.zoom.ZoomController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageZoomTest
{
    /**
     * JUnit runs each test on a new instance, so the log starts empty in every test.
     */
    private final List<String> log = new ArrayList<>();

    @Test
    public void readmeExampleZoomsPinchesAndMovesBetweenPages()
    {
        // ThreePages logs "decode i" whenever page i is decoded.
        DecodeService decodeService = new ThreePages();
        View view = new View(RuntimeEnvironment.getApplication());

        // README: from here
        Document doc = decodeService.openDocument("book.pdf");
        ZoomController zoom = new ZoomController();
        PageController pages = new PageController();
        PageNavigator navigator = new PageNavigator();
        PinchZoomHandler pinch = new PinchZoomHandler(zoom);
        // Zoom changes invalidate the view, navigator positions go to the page controller, page
        // changes decode that page, and touches go to the pinch handler; the navigator calls below
        // travel this chain.
        zoom.addEventListener((ZoomEvent.Listener) (newZoom, oldZoom) -> view.invalidate());
        pages.addEventListener((PageListener) index -> doc.getPage(index).decode());
        navigator.addEventListener((PositionListener) pages::setPage);
        view.setOnTouchListener((v, event) -> pinch.onTouchEvent(event));

        zoom.zoomIn();            // 1.0 -> 1.05; zoomOut never goes below 1
        navigator.nextPage();     // page 1 is decoded
        navigator.previousPage(); // back to page 0, decoded too
        // README: to here

        assertEquals(Arrays.asList("decode 1", "decode 0"), log);
        // One zoomIn step takes the zoom from 1.0 to 1.05.
        assertEquals(1.05f, zoom.getZoom(), 1e-4f);
        assertTrue(shadowOf(view).wasInvalidated());
        // Pointer down at spread 100 is consumed; moving to 120 scales 1.05 by 120/100, giving
        // 1.26.
        assertTrue(view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100)));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 120));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 120));
        assertEquals(1.26f, zoom.getZoom(), 1e-4f);
        assertTrue(pinch.isZooming());
    }

    @Test
    public void zoomNeverGoesBelowOne()
    {
        ZoomController zoom = new ZoomController();
        // The Recorder logs zoom changes as "zoom new<-old".
        zoom.addEventListener(new Recorder());
        // zoomOut at 1 and setZoom(0.5) leave the zoom at 1 and log nothing; setting 2 twice logs
        // once, and 0.5 after that is clamped to 1 and logs 1.0<-2.0.
        zoom.zoomOut();
        zoom.setZoom(0.5f);
        assertEquals(1f, zoom.getZoom(), 0f);
        assertFalse(zoom.isZoomed());
        zoom.setZoom(2f);
        zoom.setZoom(2f);
        zoom.setZoom(0.5f);
        assertEquals(Arrays.asList("zoom 2.0<-1.0", "zoom 1.0<-2.0"), log);
        assertFalse(zoom.isZoomed());
    }

    @Test
    public void commitResetsOncePerZoomChangeAndResetZoomOnlyReleases()
    {
        ZoomController zoom = new ZoomController();
        zoom.addEventListener(new Recorder());
        // The first commit logs a reset and the second logs nothing until zoomIn changes the zoom;
        // resetZoom then logs only a release and keeps 1.05.
        zoom.commitZoom();
        zoom.commitZoom();
        zoom.zoomIn();
        zoom.commitZoom();
        zoom.resetZoom();
        assertEquals(Arrays.asList("reset", "zoom 1.05<-1.0", "reset", "release"), log);
        assertEquals(1.05f, zoom.getZoom(), 1e-6f);
    }

    @Test
    public void pinchScalesOnlyBetweenPointerDownAndUp()
    {
        ZoomController zoom = new ZoomController();
        PinchZoomHandler pinch = new PinchZoomHandler(zoom);
        // A move before any pointer down is not consumed.
        assertFalse(pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200)));
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100));
        // Against a spread of 100 at pointer down, 200, 300 and then 100 bring the ratio back to
        // 1, so the zoom reads 1; moving to 300 gives 1 × 300/100 = 3.
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200));
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100));
        assertEquals(1f, zoom.getZoom(), 1e-6f);
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        assertEquals(3f, zoom.getZoom(), 1e-5f);
        // After pointer up, a move to 600 is not consumed and the zoom stays at 3.
        pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 300));
        assertFalse(pinch.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 600)));
        assertEquals(3f, zoom.getZoom(), 1e-5f);
    }

    @Test
    public void pagesDispatchOnlyRealChangesWhileTheNavigatorStepsFreely()
    {
        PageController pages = new PageController();
        PageNavigator navigator = new PageNavigator();
        pages.addEventListener(new Recorder());
        navigator.addEventListener(new Recorder());
        // setPage(0) and the repeated setPage(2) log nothing, so only real changes are dispatched.
        pages.setPage(0);
        pages.setPage(2);
        pages.setPage(2);
        // The navigator has no page count: from 0, previousPage reports -1, then each step reports
        // 0 and 1.
        navigator.previousPage();
        navigator.nextPage();
        navigator.nextPage();
        assertEquals(Arrays.asList("page 2", "position -1", "position 0", "position 1"), log);
    }

    /** Second pointer at (spread, 0), first at the origin; pointer actions name pointer 1. */
    private static MotionEvent twoFingers(int action, float spread)
    {
        // Pointer down and up carry a pointer index shifted into the action's index bits;
        // ACTION_MOVE carries none.
        if (action != MotionEvent.ACTION_MOVE)
        {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The pointer ids are 0 and 1, and the first pointer stays at the origin, so spread is the
        // distance between the fingers.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[1].x = spread;
        // Zero times, meta and button state, precision 1 on both axes, and zero device, edge
        // flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Implements every listener type so one instance can be added to any controller; each callback
     * appends a fixed-form line to the log.
     */
    private class Recorder implements ZoomEvent.Listener, ScrollListener, ReleaseListener, PageListener, PositionListener
    {
        public void onZoomChanged(float newZoom, float oldZoom) { log.add("zoom " + newZoom + "<-" + oldZoom); }
        public void onReset() { log.add("reset"); }
        public void onScroll(float dx, float dy) { log.add("scroll"); }
        public void onRelease() { log.add("release"); }
        public void onPageChanged(int pageIndex) { log.add("page " + pageIndex); }
        public void onPositionChanged(int position) { log.add("position " + position); }
    }

    /** A caller's DecodeService: three pages that log when they are decoded. */
    private class ThreePages implements DecodeService, Document
    {
        public void setContentResolver(ContentResolver resolver) {}
        /**
         * The file name is ignored; the service is its own document.
         */
        public Document openDocument(String fileName) { return this; }
        public void close() {}
        public int getPageCount() { return 3; }
        public void recycle() {}

        /**
         * Each call makes a new Page for the index whose decode logs that index; its sizes are 0
         * and isDecoded stays false.
         */
        public Page getPage(final int pageIndex)
        {
            return new Page()
            {
                public Bitmap renderBitmap(int width, int height, RectF bounds) { return null; }
                public void decode() { log.add("decode " + pageIndex); }
                public int getWidth() { return 0; }
                public int getHeight() { return 0; }
                public boolean isDecoded() { return false; }
                public void release() {}
            };
        }
    }
}
