/*
 * Keeps user settings as strings and turns them into live values. Environment holds the
 * application-wide choices (language, profile, resolution, antialiasing, three animation times and
 * sound), and Profile holds the rotation direction of one player profile. Each setting follows one
 * pattern: a list method fixes the allowed strings and their order, set(int) and indexOf map
 * between a list position and a value, check tests the current value, and apply pushes a parsed
 * value into the running app or a model profile. Each class's apply method first resets any value
 * that fails its check to the default, so the per-setting apply steps see only accepted values or,
 * for the profile, null.
 */
package sydaren.system;

import java.util.Vector;

public class Settings {
    
    /**
     * Application-wide settings held as strings; the fields stay null until init or the setters
     * fill them.
     */
    public static class Environment {
        private String lastLanguage;
        private String lastProfile;
        private String resolution;
        private String antialiasing;
        private String animationShow;
        private String animationRemove;        
        private String animationDrop;        
        private String sound;        

        public Environment() {
        }

        /**
         * Resets every setting to its default; lastProfile has no default and becomes null.
         */
        public void init() {
            lastLanguage = defaultLanguage();
            lastProfile = null;
            resolution = defaultResolution();        
            antialiasing = defaultAntialiasing();        
            animationShow = defaultAnimationShow();        
            animationRemove = defaultAnimationRemove();        
            animationDrop = defaultAnimationDrop();        
            sound = defaultSound();        
        }

        /**
         * Each setting is checked and, if invalid, reset before it is applied. For example, a
         * stored resolution of 999x1 is not in listResolution, so it becomes 640x480 before
         * applyResolution parses it.
         */
        public void apply(Sydaren app) {
            if(!checkLastLanguage(app)) lastLanguage = defaultLanguage();
            applyLastLanguage(app);
            // A name missing from app.getProfiles() becomes null, and applyLastProfile then passes
            // on whatever that map returns for null.
            if(!checkLastProfile(app)) lastProfile = null;
            applyLastProfile(app);
            if(!checkResolution()) resolution = defaultResolution();
            applyResolution(app);
            if(!checkAntialiasing()) antialiasing = defaultAntialiasing();
            applyAntialiasing(app);
            if(!checkAnimationShow()) animationShow = defaultAnimationShow();
            applyAnimationShow(app);
            if(!checkAnimationRemove()) animationRemove = defaultAnimationRemove();
            applyAnimationRemove(app);
            if(!checkAnimationDrop()) animationDrop = defaultAnimationDrop();
            applyAnimationDrop(app);
            if(!checkSound()) sound = defaultSound();
            applySound(app);
        }
        
        public String getLastLanguage() {
            return lastLanguage;
        }
        
        public void setLastLanguage(String lastLanguage) {
            this.lastLanguage = lastLanguage;
        }

        /**
         * Valid only if the name is a key of the app's language map; otherwise apply falls back to
         * English.
         */
        public boolean checkLastLanguage(Sydaren app) {
            return (lastLanguage != null) && app.getLanguages().containsKey(lastLanguage);
        }

        public void applyLastLanguage(Sydaren app) {
            app.getEnvironment().setCurrentLanguageName(lastLanguage);
        }

        public String defaultLanguage() {
            return "English";
        }

        public String getLastProfile() {
            return lastProfile;
        }

        public void setLastProfile(String lastProfile) {
            this.lastProfile = lastProfile;
        }

        public boolean checkLastProfile(Sydaren app) {
            return (lastProfile != null) && app.getProfiles().containsKey(lastProfile);
        }

        public void applyLastProfile(Sydaren app) {
            app.getEnvironment().setCurrentProfile(app.getProfiles().get(lastProfile));
        }

        public String getResolution() {
            return resolution;
        }

        /**
         * The text is the list entry itself, with no translation, so index 3 gives 640x480.
         */
        public String getResolutionValueText(Sydaren app, int valueIndex) {
            return listResolution().get(valueIndex);
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        /**
         * Takes a position in listResolution; Vector.get throws ArrayIndexOutOfBoundsException for
         * an index outside 0 to 7.
         */
        public void setResolution(int index) {
            resolution = listResolution().get(index);
        }

        public boolean checkResolution() {
            return (resolution != null) && listResolution().contains(resolution);
        }

        /**
         * Splits at the x, so 800x600 gives width 800 and height 600, and refreshSize runs only
         * after both are set. A value without a valid number on each side throws
         * NumberFormatException, which is why apply checks first.
         */
        public void applyResolution(Sydaren app) {
            int width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
            int height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
            app.getEnvironment().setWidth(width);
            app.getEnvironment().setHeight(height);
            app.refreshSize();
        }

        /**
         * Returns a new Vector on each call; this order defines the indices used by
         * setResolution(int), indexOfResolution and getResolutionValueText.
         */
        public Vector<String> listResolution() {
            Vector<String> values = new Vector<String>();
            values.add("320x240");
            values.add("400x300");
            values.add("512x384");
            values.add("640x480");
            values.add("800x600");
            values.add("1024x768");
            values.add("1152x864");
            values.add("1600x1200");
            return values;
        }

        public String defaultResolution() {
            return "640x480";
        }

        /**
         * Unlike check, this repairs the field: an unknown value is replaced by the default before
         * its index is returned, so 1280x1024 yields 3 and leaves resolution at 640x480.
         */
        public int indexOfResolution() {
            int index = listResolution().indexOf(resolution);
            if(index == -1) {
                resolution = defaultResolution();
                index = listResolution().indexOf(resolution);
            }
            return index;
        }        

        public String getAntialiasing() {
            return antialiasing;
        }

        /**
         * Indices 0 and 1 match the Off, On order of listAntialiasing; any other index returns
         * null.
         */
        public String getAntialiasingValueText(Sydaren app, int valueIndex) {
            String res = null;
            switch(valueIndex) {
                case 0:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_OFF);
                    break;
                case 1:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_ON);
                    break;
            }
            return res;
        }

        public void setAntialiasing(String antialiasing) {
            this.antialiasing = antialiasing;
        }

        /**
         * Index 0 stores Off and 1 stores On; other indices throw from Vector.get.
         */
        public void setAntialiasing(int index) {
            antialiasing = listAntialiasing().get(index);
        }

        public boolean checkAntialiasing() {
            return (antialiasing != null) && listAntialiasing().contains(antialiasing);
        }

        /**
         * Only the exact string On enables antialiasing; any other value, including null, turns it
         * off.
         */
        public void applyAntialiasing(Sydaren app) {
            app.getEnvironment().setAntialiasing("On".equals(antialiasing));
        }

        public Vector<String> listAntialiasing() {
            Vector<String> values = new Vector<String>();
            values.add("Off");
            values.add("On");
            return values;
        }

        public String defaultAntialiasing() {
            return "On";
        }

        public int indexOfAntialiasing() {
            int index = listAntialiasing().indexOf(antialiasing);
            if(index == -1) {
                antialiasing = defaultAntialiasing();
                index = listAntialiasing().indexOf(antialiasing);
            }
            return index;
        }        

        public String getAnimationShow() {
            return animationShow;
        }

        public String getAnimationShowValueText(Sydaren app, int valueIndex) {
            // The text is the list value plus the ID_MS message; for example, index 3 gives 300, a
            // space and that message.
            return listAnimationShow().get(valueIndex) + " " + app.getCurrentLanguage().getMessage(Language.MsgID.ID_MS);
        }

        public void setAnimationShow(String animationShow) {
            this.animationShow = animationShow;
        }

        /**
         * Index i stores 100 * i as text, so index 3 stores 300.
         */
        public void setAnimationShow(int index) {
            animationShow = listAnimationShow().get(index);
        }

        public boolean checkAnimationShow() {
            return (animationShow != null) && listAnimationShow().contains(animationShow);
        }

        /**
         * The stored string is a decimal number, so 300 becomes the int 300; non-numeric text
         * throws NumberFormatException.
         */
        public void applyAnimationShow(Sydaren app) {
            int value = Integer.parseInt(animationShow);
            app.getEnvironment().setAnimationShow(value);
        }

        /**
         * 101 values from 0 to 10000 in steps of 100, so index i holds 100 * i and the default 300
         * is at index 3.
         */
        public Vector<String> listAnimationShow() {
            Vector<String> values = new Vector<String>();
            for(int i = 0; i <= 100; i++) values.add(Integer.toString(100 * i));
            return values;
        }

        public String defaultAnimationShow() {
            return "300";
        }

        public int indexOfAnimationShow() {
            int index = listAnimationShow().indexOf(animationShow);
            if(index == -1) {
                animationShow = defaultAnimationShow();
                index = listAnimationShow().indexOf(animationShow);
            }
            return index;
        }        

        public String getAnimationRemove() {
            return animationRemove;
        }

        public String getAnimationRemoveValueText(Sydaren app, int valueIndex) {
            return listAnimationRemove().get(valueIndex) + " " + app.getCurrentLanguage().getMessage(Language.MsgID.ID_MS);
        }

        public void setAnimationRemove(String animationRemove) {
            this.animationRemove = animationRemove;
        }

        public void setAnimationRemove(int index) {
            animationRemove = listAnimationRemove().get(index);
        }

        public boolean checkAnimationRemove() {
            return (animationRemove != null) && listAnimationRemove().contains(animationRemove);
        }

        public void applyAnimationRemove(Sydaren app) {
            int value = Integer.parseInt(animationRemove);
            app.getEnvironment().setAnimationRemove(value);
        }

        /**
         * Same steps as listAnimationShow; the default 200 is at index 2.
         */
        public Vector<String> listAnimationRemove() {
            Vector<String> values = new Vector<String>();
            for(int i = 0; i <= 100; i++) values.add(Integer.toString(100 * i));
            return values;
        }

        public String defaultAnimationRemove() {
            return "200";
        }

        public int indexOfAnimationRemove() {
            int index = listAnimationRemove().indexOf(animationRemove);
            if(index == -1) {
                animationRemove = defaultAnimationRemove();
                index = listAnimationRemove().indexOf(animationRemove);
            }
            return index;
        }        

        public String getAnimationDrop() {
            return animationDrop;
        }

        public String getAnimationDropValueText(Sydaren app, int valueIndex) {
            return listAnimationDrop().get(valueIndex) + " " + app.getCurrentLanguage().getMessage(Language.MsgID.ID_MS);
        }

        public void setAnimationDrop(String animationDrop) {
            this.animationDrop = animationDrop;
        }

        /**
         * Index i stores 10 * i as text, so index 10 stores 100.
         */
        public void setAnimationDrop(int index) {
            animationDrop = listAnimationDrop().get(index);
        }

        public boolean checkAnimationDrop() {
            return (animationDrop != null) && listAnimationDrop().contains(animationDrop);
        }

        public void applyAnimationDrop(Sydaren app) {
            int value = Integer.parseInt(animationDrop);
            app.getEnvironment().setAnimationDrop(value);
        }

        /**
         * Finer steps than the other two animations: 0 to 1000 by 10, so the default 100 is index
         * 10 and index 25 is 250.
         */
        public Vector<String> listAnimationDrop() {
            Vector<String> values = new Vector<String>();
            for(int i = 0; i <= 100; i++) values.add(Integer.toString(10 * i));
            return values;
        }

        public String defaultAnimationDrop() {
            return "100";
        }

        public int indexOfAnimationDrop() {
            int index = listAnimationDrop().indexOf(animationDrop);
            if(index == -1) {
                animationDrop = defaultAnimationDrop();
                index = listAnimationDrop().indexOf(animationDrop);
            }
            return index;
        }        

        public String getSound() {
            return sound;
        }

        /**
         * As with antialiasing, 0 gives the Off message, 1 the On message and any other index
         * null.
         */
        public String getSoundValueText(Sydaren app, int valueIndex) {
            String res = null;
            switch(valueIndex) {
                case 0:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_OFF);
                    break;
                case 1:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_ON);
                    break;
            }
            return res;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setSound(int index) {
            sound = listSound().get(index);
        }

        public boolean checkSound() {
            return (sound != null) && listSound().contains(sound);
        }

        /**
         * Sound is enabled only for the exact string On; anything else, including null, disables
         * it.
         */
        public void applySound(Sydaren app) {
            app.getEnvironment().setSound("On".equals(sound));
        }

        public Vector<String> listSound() {
            Vector<String> values = new Vector<String>();
            values.add("Off");
            values.add("On");
            return values;
        }

        public String defaultSound() {
            return "On";
        }

        public int indexOfSound() {
            int index = listSound().indexOf(sound);
            if(index == -1) {
                sound = defaultSound();
                index = listSound().indexOf(sound);
            }
            return index;
        }        
    }
    
    /**
     * One profile's setting in string form, converted to and from the boolean rotation flag of
     * sydaren.model.Profile.
     */
    public static class Profile {
        private String rotateFigureClockwise;

        public Profile() {
        }

        /**
         * Copies the model's flag, so true becomes Clockwise and false Anticlockwise; a null
         * profile throws NullPointerException.
         */
        public Profile(sydaren.model.Profile profile) {
            if(profile.isRotateFigureClockwise()) rotateFigureClockwise = "Clockwise";
            else rotateFigureClockwise = "Anticlockwise";
        }
        
        public void init() {
            rotateFigureClockwise = defaultRotateFigureClockwise();
        }

        /**
         * Replaces an invalid value with Anticlockwise, then writes the flag into the given model
         * profile rather than into the app.
         */
        public void apply(sydaren.model.Profile profile) {
            if(!checkRotateFigureClockwise()) rotateFigureClockwise = defaultRotateFigureClockwise();
            applyRotateFigureClockwise(profile);
        }

        public String getRotateFigureClockwise() {
            return rotateFigureClockwise;
        }

        /**
         * The order is Anticlockwise then Clockwise, matching listRotateFigureClockwise; other
         * indices give null.
         */
        public String getRotateFigureClockwiseValueText(Sydaren app, int valueIndex) {
            String res = null;
            switch(valueIndex) {
                case 0:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_ANTICLOCKWISE);
                    break;
                case 1:
                    res = app.getCurrentLanguage().getMessage(Language.MsgID.ID_CLOCKWISE);
                    break;
            }
            return res;
        }

        public void setRotateFigureClockwise(String rotateFigureClockwise) {
            this.rotateFigureClockwise = rotateFigureClockwise;
        }

        /**
         * Index 0 stores Anticlockwise and 1 stores Clockwise; other indices throw from
         * Vector.get.
         */
        public void setRotateFigureClockwise(int index) {
            rotateFigureClockwise = listRotateFigureClockwise().get(index);
        }

        public boolean checkRotateFigureClockwise() {
            return (rotateFigureClockwise != null) && listRotateFigureClockwise().contains(rotateFigureClockwise);
        }

        /**
         * Only the exact string Clockwise sets the flag to true.
         */
        public void applyRotateFigureClockwise(sydaren.model.Profile profile) {
            profile.setRotateFigureClockwise("Clockwise".equals(rotateFigureClockwise));
        }

        public Vector<String> listRotateFigureClockwise() {
            Vector<String> values = new Vector<String>();
            values.add("Anticlockwise");
            values.add("Clockwise");
            return values;
        }

        public String defaultRotateFigureClockwise() {
            return "Anticlockwise";
        }

        /**
         * An unknown value is reset to Anticlockwise, so in that case the result is 0.
         */
        public int indexOfRotateFigureClockwise() {
            int index = listRotateFigureClockwise().indexOf(rotateFigureClockwise);
            if(index == -1) {
                rotateFigureClockwise = defaultRotateFigureClockwise();
                index = listRotateFigureClockwise().indexOf(rotateFigureClockwise);
            }
            return index;
        }        
    }
    
}
