// Stand-in for Minecraft's OpenAL Channel, shaped as RadioChannelMixin targets it. advance() is OpenAL's part in a
// tick: it plays 1/20 s of the queued 1 s buffers, and stops when none is left; updateStream() refills the played ones.
package com.mojang.blaze3d.audio;

import java.io.*;
import java.nio.*;
import java.util.*;
import net.minecraft.client.sounds.*;

public class Channel {
	private Deque<int[]> queued = new ArrayDeque<>();
	private AudioStream stream;
	private String state = "initial";
	private int bufferSize, processed;
	private long bytesPlayed;
	public void play() { state = "playing"; }
	public void pause() { if (state.equals("playing")) state = "paused"; }
	public void unpause() { if (state.equals("paused")) state = "playing"; }
	public void stop() { state = "stopped"; }
	public boolean stopped() { return state.equals("stopped"); }
	public void destroy() {
		stop();
		try {
			if (stream != null) stream.close();
		} catch (IOException e) { System.err.println("Failed to close audio stream: " + e); }
		stream = null;
	}
	public void attachBufferStream(AudioStream stream) {
		this.stream = stream;
		bufferSize = (int) stream.getFormat().getSampleRate() * stream.getFormat().getFrameSize();
		pumpBuffers(4);
	}
	public void updateStream() {
		pumpBuffers(processed);
		processed = 0;
	}
	private void pumpBuffers(int count) {
		try {
			for (int i = 0; i < count && stream != null; i++) {
				ByteBuffer buffer = stream.read(bufferSize);
				if (buffer != null) queued.add(new int[]{buffer.remaining()});
			}
		} catch (IOException e) { System.err.println("Failed to read from audio stream: " + e); }
	}
	public void advance() {
		for (int budget = bufferSize / 20; state.equals("playing") && !queued.isEmpty() && (budget > 0 || queued.peek()[0] == 0); ) {
			int played = Math.min(budget, queued.peek()[0]);
			queued.peek()[0] -= played;
			budget -= played;
			bytesPlayed += played;
			if (queued.peek()[0] == 0 && queued.poll() != null) processed++;
		}
		if (state.equals("playing") && queued.isEmpty()) state = "stopped";
	}
	public long bytesPlayed() { return bytesPlayed; }
}
