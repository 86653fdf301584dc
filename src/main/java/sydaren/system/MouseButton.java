/*
 * Holds the state of one mouse button: a pressed flag, a separate first-press flag, and the points
 * where it was last pressed and released. Callers fill these from input events through the setters
 * and clear them with the drop methods, since nothing here updates them on its own.
 */
package sydaren.system;

import java.awt.Point;

public class MouseButton {
    private boolean firstPress;
    private boolean pressed;
    private Point pointPressed;
    private Point pointReleased;
    
    public MouseButton() {
    }
    
    public void dropFirstPress() {
        firstPress = false;
    }
    
    /**
     * Clears both flags but keeps the stored points, which dropPoints clears on its own.
     */
    public void drop() {
        firstPress = false;
        pressed = false;
    }
    
    public void dropPoints() {
        pointPressed = null;
        pointReleased = null;
    }
    
    public boolean isFirstPress() {
        return firstPress;
    }

    public void setFirstPress(boolean firstPress) {
        this.firstPress = firstPress;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public Point getPointPressed() {
        return pointPressed;
    }

    public void setPointPressed(Point pointPressed) {
        this.pointPressed = pointPressed;
    }

    public Point getPointReleased() {
        return pointReleased;
    }

    public void setPointReleased(Point pointReleased) {
        this.pointReleased = pointReleased;
    }

}
