// Stand-in for Minecraft's Gui.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

public class Gui {
	private Component overlayMessageString;
	private int overlayMessageTime;
	/**
	 * Ignores animate, unlike Minecraft, where it cycles the text colour.
	 */
	public void setOverlayMessage(Component message, boolean animate) {
		overlayMessageString = message;
		overlayMessageTime = 60;
	}
	public void setNowPlaying(Component display) { setOverlayMessage(Component.translatable("record.nowPlaying", display), true); }
}
