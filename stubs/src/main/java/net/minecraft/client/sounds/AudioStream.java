// Stand-in for Minecraft's AudioStream.
package net.minecraft.client.sounds;

import java.io.*;
import java.nio.*;
import javax.sound.sampled.*;

public interface AudioStream extends Closeable {
	AudioFormat getFormat();
	ByteBuffer read(int size) throws IOException;
}
