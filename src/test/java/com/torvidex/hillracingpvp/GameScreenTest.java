package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void startsFromSkipAndSignsIn() throws Exception {
        Game.start("admob");
        assertEquals("[GGCppInbox(SIGN_IN_SUCCEEDED,001,)]", Game.nativeLog().toString());
    }
}
