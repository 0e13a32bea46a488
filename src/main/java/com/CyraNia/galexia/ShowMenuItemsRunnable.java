/*
 * Reveals the main menu once the intro animation ends. It makes the menu entities visible, slides
 * the side menu, share bar and vote button into place, and then opens at most one dialog. The
 * dialog checks run in priority order through the shared dialogLayer flag: first the rate prompt,
 * then the welcome message, then the ad prompt. Each later prompt is skipped if the dialog layer
 * is already visible.
 */
package com.CyraNia.galexia;

import org.andengine.entity.modifier.MoveByModifier;

class ShowMenuItemsRunnable implements Runnable {
    final AnimationSequenceModifier modifier;

    ShowMenuItemsRunnable(AnimationSequenceModifier pOriginalModifier) {
        modifier = pOriginalModifier;
    }

    @Override
    public void run() {
        // These visibility flags are what the menu controls test; for example, OptionsTextButton
        // requires share to be visible.
        modifier.scene.manual.setVisible(true);
        modifier.scene.manual.setVisible(true);
        modifier.scene.options.setVisible(true);
        modifier.scene.infoButton.setVisible(true);
        modifier.scene.closeButton.setVisible(true);
        modifier.scene.inicio.setVisible(true);
        modifier.scene.facebookButton.setVisible(true);
        modifier.scene.menuLayer.setVisible(true);
        modifier.scene.share.setVisible(true);
        modifier.scene.voteButton.setVisible(true);
        // The side menu moves along x by the social bar's width, and the share bar and its vote button
        // move along y by the bar's height, each over one second.
        modifier.scene.menuLayer.registerEntityModifier(new MoveByModifier(1.0F, modifier.scene.socialBar.getWidth(), 0.0F));
        modifier.scene.share.registerEntityModifier(new MoveByModifier(1.0F, 0.0F, modifier.scene.share.getHeight()));
        modifier.scene.voteButton.registerEntityModifier(new MoveByModifier(1.0F, 0.0F, modifier.scene.share.getHeight()));
        // The rate prompt needs a play count of 3 or more and hasVoted false; a count of 2 skips
        // it.
        if (GameDataStore.getInstance().getPlayCount() > 2 && !GameAssets.hasVoted) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.rateDialogLayer.setVisible(true);
        }
        // The welcome message opens only if nothing above opened the dialog layer and
        // initialMessageShown is still false.
        if (!modifier.scene.dialogLayer.isVisible() && !GameAssets.initialMessageShown) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.welcomeLayer.setVisible(true);
        }
        // The ad prompt needs a play count of 7 or more and the given package not installed. It is
        // checked last, so the earlier prompts take precedence.
        if (!modifier.scene.dialogLayer.isVisible() && GameDataStore.getInstance().getPlayCount() > 6 && !modifier.scene.isAppInstalled("com.CyraNia.galexiajuegoseducativos")) {
            modifier.scene.dialogLayer.setVisible(true);
            modifier.scene.adDialogLayer.setVisible(true);
        }
    }
}
