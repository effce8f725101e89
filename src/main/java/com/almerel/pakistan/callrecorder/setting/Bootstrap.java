/*
 * Concrete bootstrap that adds nothing to the default executor and preference setup.
 */
package com.almerel.pakistan.callrecorder.setting;

public class Bootstrap extends BootstrapAdapter {
    @Override
    public void init(ApplicationContext applicationContext) {
        super.init(applicationContext);
    }
}
