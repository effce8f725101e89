package com.valrotia.database.tests;

import org.junit.Test;

public class Test_1 {


    /**
     * Empty test body, so this test always passes.
     */
    @Test
    public void test1() {
    }
}
