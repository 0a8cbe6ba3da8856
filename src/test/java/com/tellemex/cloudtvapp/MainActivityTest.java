/*
 * Sets up MainActivity through Robolectric's full create, start and resume path, and asserts the
 * activity does not finish itself on launch.
 */
package com.tellemex.cloudtvapp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheFlutterStandIn() {
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
