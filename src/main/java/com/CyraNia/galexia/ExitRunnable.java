/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package com.CyraNia.galexia;

class ExitRunnable implements Runnable {
    final MenuScene scene;

    ExitRunnable(MenuScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
