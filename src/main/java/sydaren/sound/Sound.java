/*
 * Holds one clip as its audio format plus its raw sample bytes.
 */
package sydaren.sound;

import javax.sound.sampled.AudioFormat;

public class Sound {
	public AudioFormat format;
	public byte[] data;
}
