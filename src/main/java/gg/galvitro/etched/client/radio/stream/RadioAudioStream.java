/*
 * Adds to the game's audio stream a stage that completes with how it ended, one of four states
 * with an optional IOException, plus a polling check.
 */
package gg.galvitro.etched.client.radio.stream;

import java.io.IOException;
import java.util.concurrent.CompletionStage;

import net.minecraft.client.sounds.AudioStream;

import org.jetbrains.annotations.Nullable;

public interface RadioAudioStream extends AudioStream {

    CompletionStage<Termination> termination();

    boolean isTerminated();

    record Termination(TerminalState state, @Nullable IOException failure) {
    }

    enum TerminalState {
        EOF, FAILED, CANCELLED, CLOSED
    }
}
