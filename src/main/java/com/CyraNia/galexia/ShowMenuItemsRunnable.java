package com.CyraNia.galexia;

import org.andengine.entity.modifier.MoveByModifier;

class ShowMenuItemsRunnable implements Runnable {
    final AnimationSequenceModifier modifier;

    ShowMenuItemsRunnable(AnimationSequenceModifier pOriginalModifier) {
        modifier = pOriginalModifier;
    }

    @Override
    public void run() {
        modifier.scene.menuManualText.setVisible(true);
        modifier.scene.menuManualText.setVisible(true);
        modifier.scene.menuOptionsText.setVisible(true);
        modifier.scene.exitButton.setVisible(true);
        modifier.scene.closeButton.setVisible(true);
        modifier.scene.menuStartText.setVisible(true);
        modifier.scene.rateAppButton.setVisible(true);
        modifier.scene.sideMenuLayer.setVisible(true);
        modifier.scene.sharePlusButton.setVisible(true);
        modifier.scene.shareWhatsappButton.setVisible(true);
        // The side menu moves along x by the Facebook button's width, and both share buttons move
        // along y by sharePlusButton's height, each over one second.
        modifier.scene.sideMenuLayer.registerEntityModifier(new MoveByModifier(1.0F, modifier.scene.shareFacebookButton.getWidth(), 0.0F));
        modifier.scene.sharePlusButton.registerEntityModifier(new MoveByModifier(1.0F, 0.0F, modifier.scene.sharePlusButton.getHeight()));
        modifier.scene.shareWhatsappButton.registerEntityModifier(new MoveByModifier(1.0F, 0.0F, modifier.scene.sharePlusButton.getHeight()));
        // Dialogs are checked in priority order: rate after more than two plays if not voted, then
        // welcome, then ad after more than six plays if that app is missing. Later ones are
        // skipped once dialogLayer is visible.
        if (GameAssets.playCount > 2 && !GameAssets.hasVoted) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.rateDialogLayer.setVisible(true);
        }
        if (!modifier.scene.dialogLayer.isVisible() && !GameAssets.welcomeShown) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.welcomeLayer.setVisible(true);
        }
        if (!modifier.scene.dialogLayer.isVisible() && GameAssets.playCount > 6 && !modifier.scene.isAppInstalled("com.CyraNia.galexiajuegoseducativos")) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.adDialogLayer.setVisible(true);
        }
    }
}
