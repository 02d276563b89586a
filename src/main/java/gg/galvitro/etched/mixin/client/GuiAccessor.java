/*
 * Exposes the `Gui`'s current overlay (action bar) message and a setter for how long it stays
 * shown.
 */
package gg.galvitro.etched.mixin.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Gui.class)
public interface GuiAccessor {

    @Accessor
    Component getOverlayMessageString();

    @Accessor
    void setOverlayMessageTime(int time);
}
