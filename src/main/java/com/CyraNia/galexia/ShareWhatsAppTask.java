/*
 * Runnable posted by the WhatsApp button; it asks the menu scene to share with that package.
 */
package com.CyraNia.galexia;

class ShareWhatsAppTask implements Runnable {

	final ShareWhatsAppButton button;

	ShareWhatsAppTask(ShareWhatsAppButton pShareWhatsAppButton) {
		button = pShareWhatsAppButton;
	}

	@Override
	public void run() {
		button.scene.shareWithPackage("com.whatsapp");
	}
}
