/*
 * Records a stream's single terminal outcome in a future. CompletableFuture.complete only takes
 * effect once, so the first complete or fail wins and later calls are ignored.
 */
package gg.galvitro.etched.client.radio.stream;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

abstract class AbstractRadioAudioStream implements RadioAudioStream {

    private final CompletableFuture<Termination> termination = new CompletableFuture<>();

    @Override
    public final CompletionStage<Termination> termination() {
        // A minimal stage lets callers observe termination but not complete it.
        return this.termination.minimalCompletionStage();
    }

    protected final void complete(TerminalState state) {
        this.termination.complete(new Termination(state, null));
    }

    protected final void fail(IOException exception) {
        this.termination.complete(new Termination(TerminalState.FAILED, exception));
    }

    @Override
    public final boolean isTerminated() {
        return this.termination.isDone();
    }
}
