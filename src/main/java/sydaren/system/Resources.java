/*
 * Loads the game's images and sounds from the class path and hands them out. init must run before
 * the getters. It builds two tiled texture paints, the menu background and four numbered
 * backgrounds, then decodes each named WAV file into a Sound kept in a map keyed by file name. The
 * SOUND_ constants are those file names, so they also serve as the keys for getSounds.
 * backgroundIndex picks which background getBackground returns, and the inc and dec methods keep
 * it within the loaded list.
 */
package sydaren.system;

import sydaren.sound.Sound;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class Resources {
    public static final String SOUND_MENU_CURSOR_MOVE = "menu1.wav";
    public static final String SOUND_MENU_ITEM_ACTION = "menu2.wav";
    public static final String SOUND_MENU_ITEM_VALUE_CHANGED = "corr.wav";
    public static final String SOUND_FIGURE_ROTATE = "whoosh_quite.wav";
    public static final String SOUND_FIGURE_DROP = "button.wav";
    public static final String SOUND_SCAN_LINE = "blip.wav";
    private TexturePaint textureTitle;
    private TexturePaint textureGameOver;
    private Map<String, Sound> sounds = new HashMap<String, Sound>();
    private BufferedImage backgroundMenu;
    private Vector<BufferedImage> background = new Vector<BufferedImage>();
    /**
     * Position in background. It is public, so outside code can set it without the clamping the
     * inc and dec methods apply.
     */
    public int backgroundIndex = 0;
    
    public Resources() {
    }

    /**
     * Moves to the next background but stops at the last one; with the four loaded in init, index
     * 3 stays 3.
     */
    public void incBackgroundIndex() {
        backgroundIndex++;
        if(backgroundIndex > background.size() - 1) backgroundIndex = background.size() - 1;
    }
    
    public void decBackgroundIndex() {
        backgroundIndex--;
        if(backgroundIndex < 0) backgroundIndex = 0;
    }
    
    public void init() {
        BufferedImage image = loadImage("/sydaren/res/textures/snazzy.jpg");
        // The anchor rectangle is the image's own size, so the texture tiles at its natural scale.
        textureTitle = new TexturePaint(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
        
        image = loadImage("/sydaren/res/textures/blue3.jpg");
        textureGameOver = new TexturePaint(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
        
        backgroundMenu = loadImage("/sydaren/res/backgrounds/background_menu.jpg");
        
        // Builds the names 01.jpg to 04.jpg, since a single digit gets a leading zero; i = 1 gives
        // 01.jpg, stored at list position 0.
        for(int i = 1; i <= 4; i++) {
            String name = Integer.toString(i);
            if(name.length() == 1) name = "0" + name;
            name = name + ".jpg";
            BufferedImage img = loadImage("/sydaren/res/backgrounds/" + name);
            background.add(img);
        }
        
        addSound(SOUND_MENU_CURSOR_MOVE);
        addSound(SOUND_MENU_ITEM_ACTION);
        addSound(SOUND_MENU_ITEM_VALUE_CHANGED);
        addSound(SOUND_FIGURE_ROTATE);
        addSound(SOUND_FIGURE_DROP);
        addSound(SOUND_SCAN_LINE);
    }
    
    /**
     * Decodes a JPEG from the class path; if anything throws, the stack trace is printed and null
     * is returned.
     */
    private BufferedImage loadImage(String filename) {
        BufferedImage image = null; 
        try {
            InputStream in = getClass().getResourceAsStream(filename);
            JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(in);
            image = decoder.decodeAsBufferedImage();
            in.close();
        }
        catch(Exception e) {e.printStackTrace();}
        return image;
    }
    
    public Map<String, Sound> getSounds() {
        return sounds;
    }

    public void addSound(String name) {
        // Names that do not contain .wav are skipped, and nothing is added to the map for them.
        if(name.indexOf(".wav") != -1) {
            try {
                InputStream stream = getClass().getResourceAsStream("/sydaren/res/sounds/" + name);
                // The whole file is read into a 64 KiB buffer, doubled whenever it is full, before
                // it is parsed.
                byte[] buf = new byte [64 * 1024];
                int total = 0;
                while(true) {
                    // The buffer grows before the read because a read with no free space returns
                    // 0, which the check below would take as the end.
                    if(total == buf.length) buf = Arrays.copyOf(buf, 2 * buf.length);
                    int numRead = stream.read(buf, total, buf.length - total);
                    // Ends on end of stream (-1).
                    if(numRead <= 0) break;
                    total += numRead;
                }
                // Trims to the bytes actually read, so the audio parser sees no trailing zero
                // bytes.
                byte[] soundBuf = new byte[total];
                System.arraycopy(buf, 0, soundBuf, 0, total);
                ByteArrayInputStream in = new ByteArrayInputStream(soundBuf);
                stream.close();
                Sound sound = new Sound();
                AudioInputStream is = AudioSystem.getAudioInputStream(in);
                sound.format = is.getFormat();
                // Data size is frame count times bytes per frame; for example, 22050 frames of 2
                // bytes give 44100 bytes.
                sound.data = new byte[(int)(is.getFrameLength() * sound.format.getFrameSize())];
                is.read(sound.data);
                // Keyed by file name, so adding the same name again replaces the earlier Sound. On
                // any exception the stack trace is printed and nothing is stored.
                sounds.put(name, sound);
            }
            catch(Exception e) {e.printStackTrace();}
        }
    }
    
    public TexturePaint getTextureTitle() {
        return textureTitle;
    }
    
    public TexturePaint getTextureGameOver() {
        return textureGameOver;
    }
    
    public BufferedImage getBackgroundMenu() {
        return backgroundMenu;
    }
    
    public BufferedImage getBackground() {
        return background.get(backgroundIndex);
    }
    
}
