package com.fendeto.integrasi.infofootball.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the launcher activity against the data service stand-in and prints
 * what its first screen shows. Left out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIn.start();
        MainActivity main = MainActivityTest.launch();
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
        for (String league : MainActivityTest.leagues(main)) {
            System.out.println("  " + league);
        }
    }
}
