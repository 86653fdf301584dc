/*
 * Plays up to ten clips at once by streaming each Sound's bytes into its own SourceDataLine from a
 * background thread. The constructor picks the first mixer the audio system reports, creates the
 * slot array and starts that thread on run(). playSound claims a free slot and calls notify so the
 * thread starts feeding it at once. run() keeps each slot's line topped up, frees the slot once
 * its data is written and the line buffer has drained, then waits. The public methods and run()
 * share the engine's monitor, so the others get in only while run() is inside wait().
 */
package sydaren.sound;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

public class SoundEngine implements Runnable {
	/**
	 * One playback slot: a null line marks it free, and location counts how many bytes of the clip
	 * have been written so far.
	 */
	private class SoundLine {
		public SourceDataLine line;
		public String soundName = null;
		public int location = 0;
		public boolean pause = false;
	}
	private Mixer mixer;
	private Map<String, Sound> sounds = new HashMap<String, Sound>();
	private boolean pause;
	private SoundLine[] lines;
	public static final int MAX_LINES = 10;
	public static final int LINE_NULL = -1;



	public SoundEngine(Map<String, Sound> sounds) {
		this.sounds = sounds;
		Mixer.Info[] info = AudioSystem.getMixerInfo();
		if ((info != null) && (info.length != 0))
			mixer = AudioSystem.getMixer(info[0]);


		lines = new SoundLine[MAX_LINES];
		for (int i=0; i < MAX_LINES; i++) {
			lines[i] = new SoundLine();
		}

		Thread thread = new Thread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}


	/**
	 * Takes the lowest-numbered free slot; if all ten are busy the sound is simply not played. The
	 * name must be a key of the map given to the constructor, since its format is needed to
	 * request the line.
	 */
	public synchronized void playSound(String name, float volume) {
		for (int i = 0; i < MAX_LINES; i++) {
			if (lines[i].line == null) {
				DataLine.Info info = new DataLine.Info(SourceDataLine.class, getSound(name).format, AudioSystem.NOT_SPECIFIED);
				try {
					lines[i].line = (SourceDataLine) mixer.getLine(info);
					if (lines[i].line == null) //続行
						continue;
					lines[i].line.open();
					setMasterVolume(lines[i].line, volume);
					lines[i].line.start();
					lines[i].soundName = name;
					notify();	//恢复
					return;
				}
				catch	(LineUnavailableException e) {
					// A line that could not open does not hold the slot.
					lines[i].line = null;
					System.out.println("No line is avaiable");
				}
			}
		}
	}


	/**
	 * Closes every line and clears every slot, so sounds playing at this moment stop immediately.
	 */
	public synchronized void stopSounds() {
		for (int i = 0; i < MAX_LINES; i++) {
			if (lines[i] != null) {
				if (lines[i].line != null)
					lines[i].line.close();
				lines[i].line = null;
				lines[i].location = 0;
				lines[i].soundName = null;
			}
		}
	}


	public synchronized void pauseSounds() {
		pause = true;
	}


	public synchronized void resumeSounds() {
		pause = false;
		notify();	//恢复
	}


	public synchronized void run() {
		while (true) {
			int sleeptime = 1000;
			for (int i = 0; i < MAX_LINES; i++) {
				if (lines[i] != null)
					if ((lines[i].soundName != null) && (!pause)) {
						int size = lines[i].line.available();
						byte[] data = getSound(lines[i].soundName).data;
						// Sleep is 90% of one buffer's play time, never above 1000 ms: a
						// 44100-byte buffer of 16-bit audio at 44100 Hz gives 44100 / (2 * 44100)
						// * 1000 * 0.9 = 450 ms.
						sleeptime = Math.min(sleeptime, (int) (lines[i].line.getBufferSize() / ((lines[i].line.getFormat().getSampleSizeInBits() / 8) * (lines[i].line.getFormat().getSampleRate())) * 1000.0f * 0.9));
						if (lines[i].location < data.length) {
							lines[i].location += lines[i].line.write(data, lines[i].location, Math.min(size, data.length - lines[i].location));
						}
						// A completely empty line buffer here means every written byte has been
						// played, so the line is closed and the slot freed.
						if (lines[i].line.available() == lines[i].line.getBufferSize()) {			//结束
							lines[i].line.close();
							lines[i].line = null;
							lines[i].location = 0;
							lines[i].soundName = null;
						}
					}
			}
			try {
			    wait(sleeptime);	//休眠
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}




	private void setMasterVolume(SourceDataLine line, float volumeValue) {
		if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl volume = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
			volume.setValue(volumeValue);
		}
	}

	private Sound getSound(String name) {
		return sounds.get(name);
	}
}
