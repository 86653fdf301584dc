package sydaren.system;

import sydaren.menu.GameMenu;
import sydaren.menu.GameMenuGroup;
import sydaren.menu.GameMenuItem;
import sydaren.model.Cell;
import sydaren.model.Links;
import sydaren.model.Message;
import sydaren.model.Player;
import sydaren.model.Profile;
import sydaren.model.Time;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents view as set of helpful static functions.
 * View is class of user interfaces drawing objects.
 */
public class View {

  public static final int VIEW_MODE_MENU = 0;
  public static final int VIEW_MODE_GAME = 1;
  public static final int VIEW_MODE_ANIMATION = 2;

  class Align {
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
  }

  private static final BasicStroke outlineStroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  private final static double GLASS_CONTENT_COLOR_FACTOR = 0.8;

  private static Sydaren app;
  private static Graphics2D g2;

  public static void paint(Sydaren application, Graphics2D graphics2D) throws Exception {

    app = application;
    g2 = graphics2D;

    if (app.getEnvironment().isAntialiasing()) {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);
    }

    if (app.getEnvironment().getViewMode() == VIEW_MODE_MENU) {
      drawMenuBackground();
      drawGameTitle();
      drawMenu();
      drawFps();
      drawKeyCodes();
      drawCurrentProfile();
    }
    else
    if (app.getEnvironment().getViewMode() == VIEW_MODE_GAME ||
        app.getEnvironment().getViewMode() == VIEW_MODE_ANIMATION) {
      drawGameBackground();
      drawNextFigure();
      drawGameStatusAndMessages();
      drawGlass();
      drawGameOver();
      drawFps();
      drawKeyCodes();
      drawCurrentProfile();
    }

  }

  /**
   * Builds AffineTransform object from absolute coordinates and dimensions.
   * @param requiredFloatX is required X translation relative to pixel width of window
   * @param requiredFloatY is required Y translation relative to pixel height of window
   * @param requiredFloatWidth is required pixel width relative to pixel width of window
   * @param requiredFloatHeight is required pixel height relative to pixel height of window
   * @param sourcePixelWidth is original pixel width of drawn object
   * @param sourcePixelHeight is original pixel height of drawn object
   */
  private static AffineTransform getTx(double requiredFloatX, double requiredFloatY, double requiredFloatWidth, double requiredFloatHeight, double sourcePixelWidth, double sourcePixelHeight) {
    // X and Y are scaled separately, so the source shape is stretched to exactly the requested box
    // and its aspect ratio may change.
    double requiredPixelX = requiredFloatX * app.getEnvironment().getWidth();
    double requiredPixelY = requiredFloatY * app.getEnvironment().getHeight();
    AffineTransform tx = AffineTransform.getTranslateInstance(requiredPixelX, requiredPixelY);
    double requiredPixelWidth = app.getEnvironment().getWidth() * requiredFloatWidth;
    double requiredPixelHeight = app.getEnvironment().getHeight() * requiredFloatHeight;
    double sx = requiredPixelWidth / sourcePixelWidth;
    double sy = requiredPixelHeight / sourcePixelHeight;
    tx.scale(sx, sy);
    return tx;
  }

  /**
   * Builds AffineTransform object from absolute coordinates and width - conserving proportions.
   * @param requiredFloatX is required X translation relative to pixel width of window
   * @param requiredFloatY is required Y translation relative to pixel height of window
   * @param requiredFloatWidth is required pixel width relative to pixel width of window
   * @param sourcePixelWidth is original pixel width of drawn object
   */
  private static AffineTransform getTxWidth(double requiredFloatX, double requiredFloatY, double requiredFloatWidth, double sourcePixelWidth) {
    double requiredPixelX = requiredFloatX * app.getEnvironment().getWidth();
    double requiredPixelY = requiredFloatY * app.getEnvironment().getHeight();
    AffineTransform tx = AffineTransform.getTranslateInstance(requiredPixelX, requiredPixelY);
    double requiredPixelWidth = app.getEnvironment().getWidth() * requiredFloatWidth;
    double sx = requiredPixelWidth / sourcePixelWidth;
    // The same factor is used on both axes, so only the width is fitted and the height follows the
    // shape's own proportions.
    tx.scale(sx, sx);
    return tx;
  }

  /**
   * Builds AffineTransform object from absolute coordinates and height - conserving proportions.
   * @param requiredFloatX is required X translation relative to pixel width of window
   * @param requiredFloatY is required Y translation relative to pixel height of window
   * @param requiredFloatHeight is required pixel height relative to pixel height of window
   * @param sourcePixelHeight is original pixel height of drawn object
   */
  private static AffineTransform getTxHeight(double requiredFloatX, double requiredFloatY, double requiredFloatHeight, double sourcePixelHeight) {
    double requiredPixelX = requiredFloatX * app.getEnvironment().getWidth();
    double requiredPixelY = requiredFloatY * app.getEnvironment().getHeight();
    AffineTransform tx = AffineTransform.getTranslateInstance(requiredPixelX, requiredPixelY);
    double requiredPixelHeight = app.getEnvironment().getHeight() * requiredFloatHeight;
    double sy = requiredPixelHeight / sourcePixelHeight;
    tx.scale(sy, sy);
    return tx;
  }

  /**
   * Verifies if MousePointLast is inside rectangle.
   * @param rect is float dimensions representing rectangle.
   * @return true if MousePointLast is inside rect, otherwise false
   */
  private static boolean isMouseInRectangle(Rectangle2D rect) {
    // Edges are exclusive, and a null mouse position counts as outside.
    Point p = app.getEnvironment().getMousePointLast();
    return
        p != null &&
        p.x > rect.getX() &&
        p.x < rect.getX() + rect.getWidth() &&
        p.y > rect.getY() &&
        p.y < rect.getY() + rect.getHeight();
  }

  /**
   * Verifies if point is inside rectangle.
   * @param point is point tested.
   * @param rect is dimensions of rectangle checked.
   * @return true if point is inside rect, otherwise false
   */
  private static boolean isPointInRectangle(Point point, Rectangle2D rect) {
    return
        point != null &&
        point.x > rect.getX() &&
        point.x < rect.getX() + rect.getWidth() &&
        point.y > rect.getY() &&
        point.y < rect.getY() + rect.getHeight();
  }

  /**
   * @param floatX
   * @return pixel size equivalent
   */
  private static double getPixelX(double floatX) {
    return floatX * app.getEnvironment().getWidth();
  }

  /**
   * @param floatY
   * @return pixel size equivalent
   */
  private static double getPixelY(double floatY) {
    return floatY * app.getEnvironment().getHeight();
  }

  /**
   * @param pixelX
   * @return float size equivalent
   */
  private static double getFloatX(double pixelX) {
    return pixelX / app.getEnvironment().getWidth();
  }

  /**
   * Builds outline of text scaled to required height, keeping proportions,
   * and placed horizontally according to align.
   * @throws Exception if align is not supported
   */
  private static Shape getTextShape(String str, Font font, double requiredFloatY, double requiredFloatHeight, double requiredFloatX, int align) throws Exception {
    // get original dimensions of str
    TextLayout layout = new TextLayout(str, font, g2.getFontRenderContext());
    // Height comes from the ascent of the menu font, not of the font passed in. Callers using
    // other fonts are therefore scaled against the menu font's ascent.
    LineMetrics lm = app.getGameMenu().getMenuFont().getLineMetrics(str, g2.getFontRenderContext());
    double sourcePixelWidth = layout.getBounds().getWidth();
    double sourcePixelHeight = lm.getAscent();
    // calculate float width to conserve proportions
    double requiredPixelHeight = app.getEnvironment().getHeight() * requiredFloatHeight;
    // Scaling keeps proportions. Example: a 30 px ascent asked to fill 0.04 of a 600 px window (24
    // px) gives sy=0.8, so a 200 px wide string becomes 160 px.
    double sy = requiredPixelHeight / sourcePixelHeight;
    double requiredPixelWidth = sourcePixelWidth * sy;
    double requiredFloatWidth = requiredPixelWidth / app.getEnvironment().getWidth();
    // calculate X translation according to align
    double localRequiredFloatX;
    if (align == Align.CENTER) {
      localRequiredFloatX = requiredFloatX - requiredFloatWidth / 2;
    }
    else
    if (align == Align.LEFT) {
      localRequiredFloatX = requiredFloatX;
    }
    else
    if (align == Align.RIGHT) {
      localRequiredFloatX = requiredFloatX - requiredFloatWidth;
    }
    else {
      // Any align other than CENTER, LEFT or RIGHT throws. drawCurrentProfile exits the program on
      // that exception.
      throw new Exception("Align not supported");
    }
    AffineTransform tx = getTxHeight(localRequiredFloatX, requiredFloatY, requiredFloatHeight, sourcePixelHeight);
    Shape shape = layout.getOutline(tx);
    return shape;
  }

  /**
   * Draws title of game. Title is shifted up from central axis.
   */
  private static void drawGameTitle() {
    Font font = new Font("Serif", Font.BOLD, 50);
    FontRenderContext fontRenderContext = g2.getFontRenderContext();
    TextLayout layout = new TextLayout("SYDAREN", font, fontRenderContext);
    double sourcePixelWidth = layout.getBounds().getWidth();
    double sourcePixelHeight = layout.getBounds().getHeight();
    // The title is stretched to the full window width and a quarter of the height, starting at 25%
    // down.
    AffineTransform tx = getTx(.0, .25, 1.0, 0.25, sourcePixelWidth, sourcePixelHeight);
    Shape shape = layout.getOutline(tx);
    g2.setPaint(app.getResources().getTextureTitle());
    g2.fill(shape);
  }

  /**
   * @return percentage of height required relative to window height of one scroll arrow
   */
  private static double getFloatYofScrollArrowHeight() {
    return 0.03;
  }

  /**
   * @return percentage of width required relative to window width of one scroll arrow
   */
  private static double getFloatXofScrollArrowWidth() {
    return 0.07;
  }

  /**
   * This height represents text height in menu item and equal distance to next item.
   * May be less than height displayed on screen due to text shadow.
   * @return percentage of required height relative to window height
   */
  private static double getFloatYofMenuItemHeight() {
    return 0.04;
  }

  /**
   * Start position on the scene by Y axis differs for group title and items.
   * @param lineNumber line number
   * @return absolute percentage Y where line used to be
   */
  private static double getFloatYofMenuGroupTitle(int lineNumber) {
    return .35 + lineNumber * getFloatYofMenuItemHeight();
  }

  /**
   * Start position on the scene by Y axis differs for group title and items.
   * @param lineCount lines in title
   * @return absolute percentage Y where first item used to be
   */
  private static double getFloatYofMenuGroupItems(int lineCount) {
    return .7 - getFloatYofMenuItemHeight() * lineCount / 2;
  }

  /**
   * Returns number of visible items in menu.
   * @return non-hidden menu items that can be visible at time.
   */
  public static int getVisibleMenuItemsCount() {
    GameMenu menu = app.getGameMenu();
    GameMenuGroup group = menu.getActiveGroup();
    // The title is the decoded message1 followed by message2, and each "\n" starts a new title
    // line. An empty title gives a count of zero.
    String title = (group.getMessage1() == null ? "" : group.getDecodedMessage1(app)) + (group.getMessage2() == null ? "" : group.getDecodedMessage2(app));
    int count = 0;
    if (title.length() > 0) {
      StringTokenizer st = new StringTokenizer(title, "\n");
      count = st.countTokens();
    }
    int i = 0;
    // Counts item rows that fit between the title and the items area. getFloatYofMenuGroupItems(i)
    // rises by 0.02 for each i, so the loop stops at the first i whose start Y no longer clears
    // the title bottom plus one arrow height. The final decrement keeps the last count that did
    // fit. Example: with a 2-line title the limit is 0.35+0.08+0.03=0.46, and .7-0.02*i drops
    // below that at i=12, so 11 rows are visible. A title of eight lines or more leaves no row,
    // and one row is still shown.
    while (getFloatYofMenuGroupTitle(count) + getFloatYofScrollArrowHeight() < getFloatYofMenuGroupItems(i)) {
      i++;
    }
    i--;
    return i < 1 ? 1 : i;
  }

  /**
   * Draws bitmap menu background
   */
  private static void drawMenuBackground() {
    g2.drawImage(app.getResources().getBackgroundMenu(),
                 0,
                 0,
                 app.getEnvironment().getWidth(),
                 app.getEnvironment().getHeight(),
                 null
             );
  }

  /**
   * Draws game menu scene
   */
  private static void drawMenu() throws Exception {

    GameMenu menu = app.getGameMenu();
    GameMenuGroup group = menu.getActiveGroup();
    Integer activeItemId = menu.getActiveItemId();

    // Draw group title
    String title = (group.getMessage1() == null ? "" : group.getDecodedMessage1(app)) + (group.getMessage2() == null ? "" : group.getDecodedMessage2(app));
    int count = 0;
    if (title.length() > 0) {
      StringTokenizer st = new StringTokenizer(title, "\n");
      count = st.countTokens();
      for (int i = 0; i < count; i++) {
        // Title line i sits at .35 + i*0.04, so each extra line pushes the title down by one item
        // height.
        Shape shape = getTextShape(st.nextToken(), menu.getMenuFont(), getFloatYofMenuGroupTitle(i), getFloatYofMenuItemHeight(), .5, View.Align.CENTER);
        drawOutline(shape);
        g2.setPaint(GameMenu.PAINT_GROUP_TITLE);
        g2.fill(shape);
      }
    }

    // Draw items
    Vector<GameMenuItem> items = group.getItems();
    // All three arrays are sized to the visible count. Their indexes are relative to the camera,
    // so index i stands for item camera+i.
    int visible = getVisibleMenuItemsCount();
    Shape shapes[] = new Shape[visible];
    Shape shapesValues[] = new Shape[visible];
    Rectangle2D[] borders = new Rectangle2D[visible];

    // Draw scrolling arrows
    if (getFloatYofMenuGroupTitle(count) > getFloatYofMenuGroupItems(items.size()) || menu.getCameraItemId() > 0) {
      int y;
      double correct = 0.01;

      // Draw scroll UP arrow
      y = (int) getPixelY(getFloatYofMenuGroupItems(visible) - getFloatYofMenuItemHeight() + correct);
      int h = (int) getPixelY(getFloatYofScrollArrowHeight()); // arrow height
      int x = (int) getPixelX(.5); // arrow center X
      int w = (int) getPixelX(getFloatXofScrollArrowWidth()); // arrow width

      boolean active;
      BasicStroke stroke;
      // Set arrow state according to active status
      if (menu.getCameraItemId() > 0) {
        active = true;
        g2.setPaint(GameMenu.PAINT_ARROW_ACTIVE);
        // The dash phase advances one unit every 20 ms and wraps at 100, which equals the dash
        // pattern length (90+10). This makes the active arrow's dashes appear to crawl.
        stroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0.0f, new float[] { 90.0f, 10.0f }, System.currentTimeMillis() / 20 % 100);
      }
      else {
        active = false;
        g2.setPaint(GameMenu.PAINT_ARROW_NONACTIVE);
        stroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
      }

      GeneralPath path = new GeneralPath();
      path.moveTo(x, y - h); // top point
      path.lineTo(x - w / 2, y); // left-bottom point
      path.lineTo(x + w / 2, y); // right-bottom point
      path.closePath();

      // A press on the hovered active arrow scrolls one item. The button is then dropped so the
      // same press does not keep scrolling on every later frame.
      if (app.getEnvironment().isMousePointMove() &&
          app.getEnvironment().getMousePointLast() != null &&
          path.contains(app.getEnvironment().getMousePointLast()) &&
          active) {
        g2.setPaint(GameMenu.PAINT_ARROW_MOUSE_HOVER);
        if (app.getEnvironment().getMouseButton(1) != null &&
            app.getEnvironment().getMouseButton(1).isPressed()) {
          menu.decCameraItemId();
          app.getEnvironment().getMouseButton(1).drop();
        }
      }

      g2.setStroke(stroke);
      // The triangle is filled by 31 lines fanned from the tip to evenly spaced points along the
      // base, so the dashed stroke shows on every line. Integer division can leave the last point
      // a pixel short of the base corner.
      for (int i = 0; i <= 30; i++) {
        g2.drawLine(x, y - h, x - w / 2 + i * w / 30, y);
      }

      // Draw scroll DOWN arrow
      y = (int) getPixelY(getFloatYofMenuGroupItems(visible) + (visible - 1) * getFloatYofMenuItemHeight() + 2.5 * correct);

      // The down arrow stays active while items remain beyond the last visible row, that is, while
      // camera < size - visible.
      if (menu.getCameraItemId() < items.size() - getVisibleMenuItemsCount()) {
        active = true;
        g2.setPaint(GameMenu.PAINT_ARROW_ACTIVE);
        stroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0.0f, new float[] { 90.0f, 10.0f }, System.currentTimeMillis() / 20 % 100);
      }
      else {
        active = false;
        g2.setPaint(GameMenu.PAINT_ARROW_NONACTIVE);
        stroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
      }

      path = new GeneralPath();
      path.moveTo(x, y + h); // bottom point
      path.lineTo(x - w / 2, y); // left-top point
      path.lineTo(x + w / 2, y); // right-top point
      path.closePath();

      if (app.getEnvironment().isMousePointMove() &&
          app.getEnvironment().getMousePointLast() != null &&
          path.contains(app.getEnvironment().getMousePointLast()) &&
          active) {
        g2.setPaint(GameMenu.PAINT_ARROW_MOUSE_HOVER);
        if (app.getEnvironment().getMouseButton(1) != null &&
            app.getEnvironment().getMouseButton(1).isPressed()) {
          menu.incCameraItemId();
          app.getEnvironment().getMouseButton(1).drop();
        }
      }

      g2.setStroke(stroke);
      for (int i = 0; i <= 30; i++) {
        g2.drawLine(x, y + h, x - w / 2 + i * w / 30, y);
      }

      // Control scrolling action by mouse wheel
      if (app.getEnvironment().getMouseWheel() != 0) {
        if (app.getEnvironment().getMouseWheel() > 0) {
          menu.incCameraItemId();
        }
        else {
          menu.decCameraItemId();
        }
        app.getEnvironment().setMouseWheel(0);
      }

    }

    // Calculate group width in units
    double widthGroup = 0;
    // The group width is measured once and cached under "width" in the group properties. Later
    // frames reuse it, so changed item texts or values are not remeasured. It must be stored as a
    // Double, because the else branch casts it back to Double.
    if (!group.getProperties().containsKey("width")) {
      for (GameMenuItem item : group.getItems()) {
        String text = (item.getMessage() == null ? item.getTitle1() : item.getDecodedMessage(app));
        Shape shape = getTextShape(text, menu.getMenuFont(), .5, getFloatYofMenuItemHeight(), .5, View.Align.CENTER);
        double widthLeft = getFloatX(shape.getBounds2D().getWidth());
        double widthSpace = 0.05;
        double widthRight = 0.0;
        double widthTotal = widthLeft;
        // For two-part items the width is the label, plus a 0.05 gap, plus the widest of all
        // possible values. This keeps the right column from jumping when the selected value
        // changes.
        if (item.getValuesCount() != null) {
          for (int i = 0; i < item.getValuesCount(); i++) {
            String value = item.getValueText(app, i);
            shape = getTextShape(value, menu.getMenuFont(), .5, getFloatYofMenuItemHeight(), .5, View.Align.CENTER);
            if (getFloatX(shape.getBounds2D().getWidth()) > widthRight) {
              widthRight = getFloatX(shape.getBounds2D().getWidth());
            }
          }
          widthTotal = widthLeft + widthSpace + widthRight;
        }
        if (widthTotal > widthGroup) {
          widthGroup = widthTotal;
        }
      }
      group.getProperties().put("width", widthGroup);
    }
    else {
      widthGroup = ((Double)group.getProperties().get("width")).doubleValue();
    }

    // Draw all visible items
    int camera = menu.getCameraItemId();
    int viewSize = items.size() - camera;
    // This clamps the rows drawn to the visible count, and also to the items left after the
    // camera.
    viewSize = viewSize > visible ? visible : viewSize;

    for (int j = camera; j < camera + viewSize; j++) {

      GameMenuItem item = items.get(j);
      int i = j - camera;
      double requiredFloatY = getFloatYofMenuGroupItems(visible) + i * getFloatYofMenuItemHeight();

      // Items with no values are single centered text. When the menu is frozen, the active item
      // shows title2 between bars instead.
      if (item.getValuesCount() == null) {
        // 1 item
        if (menu.isFrozen() && menu.getActiveItem().equals(item)) {
          shapes[i] = getTextShape("|" + item.getTitle2() + "|", menu.getMenuFont(), requiredFloatY, getFloatYofMenuItemHeight(), .5, View.Align.CENTER);
        }
        else {
          String text = (item.getMessage() == null ? item.getTitle1() : item.getDecodedMessage(app));
          shapes[i] = getTextShape(text, menu.getMenuFont(), requiredFloatY, getFloatYofMenuItemHeight(), .5, View.Align.CENTER);
        }
        borders[i] = shapes[i].getBounds2D();
      }
      else {
        // 2 items
        shapesValues[i] = getTextShape(item.getActiveValueText(app), menu.getMenuFont(), requiredFloatY, getFloatYofMenuItemHeight(), .5 + widthGroup / 2, View.Align.RIGHT);
        String text = (item.getMessage() == null ? item.getTitle1() : item.getDecodedMessage(app));
        shapes[i] = getTextShape(text, menu.getMenuFont(), requiredFloatY, getFloatYofMenuItemHeight(), .5 - widthGroup / 2, View.Align.LEFT);
        borders[i] = shapes[i].getBounds2D();
        // The hit box of a two-part item spans both the label and the value.
        borders[i].add(shapesValues[i].getBounds2D());
      }

      // Set active item when mouse is over it
      if (isMouseInRectangle(borders[i]) &&
          app.getEnvironment().isMousePointMove() &&
          !menu.isFrozen() &&
          !Integer.valueOf(i + camera).equals(app.getGameMenu().getActiveItemId())) {
        app.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
        menu.setActiveItemId(i + camera);
        app.getEnvironment().mousePointEqualize();
        menu.getActiveGroup().dropMessage2();
      }

    } // for j

    // Draw items
    for (int j = camera; j < camera + viewSize; j++) {

      GameMenuItem item = items.get(j);
      int i = j - camera;

      // activeItemId is an absolute item index, so it is compared with j and not with the row
      // index i.
      if (activeItemId != null && activeItemId.intValue() == j) {
        // Selected item
        if (item.getColor() == null) {
          g2.setPaint(GameMenu.PAINT_ITEM_ACTIVE);
        }
        else {
          g2.setPaint(item.getColor());
        }
        // Make active item border a little greater than its content:
        borders[i].setRect(borders[i].getX() - getPixelX(0.005),
                           borders[i].getY() - getPixelY(0.005),
                           borders[i].getWidth() + getPixelX(0.01),
                           borders[i].getHeight() + getPixelY(0.01));
        // Mouse button pressed and then released
        if (app.getEnvironment().getMouseButton(1) != null &&
            ! app.getEnvironment().getMouseButton(1).isPressed() &&
            app.getEnvironment().getMouseButton(1).getPointPressed() != null &&
            app.getEnvironment().getMouseButton(1).getPointReleased() != null &&
            isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointPressed(), borders[i]) &&
            isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointReleased(), borders[i])) {
          // Do activate menu item:
          menu.activateMenuItem(app);
          // Drop everything
          app.getEnvironment().getMouseButton(1).drop();
          app.getEnvironment().getMouseButton(1).dropPoints();
          app.getEnvironment().mousePointEqualize();
        }
      }
      else {
        // Not selected item
        if (item.getColor() == null) {
          g2.setPaint(GameMenu.PAINT_ITEM_NONACTIVE);
        }
        else {
          g2.setPaint(item.getColor().darker());
        }
      }

      // The item paint is saved because drawOutline switches the color to black. It is restored
      // before the fill. Value shapes get an extra draw in the item paint on top of the black
      // outline.
      Paint paint = g2.getPaint();
      drawOutline(shapes[i]);
      if (item.getValuesCount() != null) {
        g2.draw(shapesValues[i]);
      }

      g2.setPaint(paint);
      g2.fill(shapes[i]);
      if (item.getValuesCount() != null) {
        g2.fill(shapesValues[i]);
      }

    } // for j

    // Draw active item border
    if (activeItemId != null &&
        (activeItemId.intValue() < group.getItems().size() && menu.isActiveItemVisible()) &&
        (activeItemId.intValue() - camera >= 0 && activeItemId.intValue() - camera < borders.length) &&
        borders[activeItemId.intValue() - camera] != null) {

      // Mouse button pressed
      if (app.getEnvironment().getMouseButton(1) != null &&
          app.getEnvironment().getMouseButton(1).isPressed() &&
          app.getEnvironment().getMouseButton(1).getPointPressed() != null &&
          app.getEnvironment().getMouseButton(1).getPointReleased() == null &&
          isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointPressed(), borders[activeItemId.intValue() - camera]) &&
          isPointInRectangle(app.getEnvironment().getMousePointLast(), borders[activeItemId.intValue() - camera])
          ) {
        g2.setPaint(GameMenu.PAINT_BORDER_ACTIVE);
      }
      else {
        g2.setPaint(GameMenu.PAINT_BORDER_NONACTIVE);
      }

      Stroke stroke = new BasicStroke(2.0f);
      if (! app.getGameMenu().isFrozen()) {
        // Unless the menu is frozen, the border dashes move by using the clock as the dash phase.
        stroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] { 12.0f, 4.0f }, System.currentTimeMillis() % 256);
      }
      g2.setStroke(stroke);
      g2.draw(borders[activeItemId.intValue() - camera]);
      // Items of type 1 get chevrons on both sides of the border, each half the box height wide
      // and 0.01 of the window width away from it.
      if (menu.getActiveItem().getType() == GameMenuItem.ITEM_TYPE_TITLE_EDITABLE) {
        Rectangle2D rect = borders[activeItemId.intValue() - camera];
        int y = (int) rect.getY();
        int h = (int) rect.getHeight();
        int x = (int) (rect.getX() - h/2 - getPixelX(0.01));
        int w = h/2;
        g2.drawLine(x, y, x + w, y + h/2);
        g2.drawLine(x, y + h, x + w, y + h/2);
        x = (int) (rect.getX() + rect.getWidth() + h/2 + getPixelX(0.01));
        g2.drawLine(x, y, x - w, y + h/2);
        g2.drawLine(x, y + h, x - w, y + h/2);
      }

    }

  }

  /**
   * Draws FPS number
   */
  private static void drawFps() {
    g2.setColor(Color.white);
    g2.drawString("FPS = " + app.getFps(), 0, app.getEnvironment().getHeight());
  }

  /**
   * Draws codes of currently pressed keys
   */
  private static void drawKeyCodes() {
    g2.setColor(Color.white);
    String keys = "Keys: ";
    for (int i = 0; i < 256; i++) {
      // Only indexes 0..255 are scanned, so the environment's key array must hold at least 256
      // entries.
      if (app.getEnvironment().getKeys()[i].isPressed()) {
        keys += i + " ";
      }
    }
    g2.drawString(keys, 80, app.getEnvironment().getHeight());
  }

  /**
   * Draws bitmap game background
   */
  private static void drawGameBackground() {
    g2.drawImage(app.getResources().getBackground(),
                 0,
                 0,
                 app.getEnvironment().getWidth(),
                 app.getEnvironment().getHeight(),
                 null
             );
    g2.setColor(Color.green);
    g2.drawString(app.getResources().backgroundIndex + "", 10, 10);
  }

  /**
   * Draws game status: scores and time, message list
   * @throws Exception
   */
  private static void drawGameStatusAndMessages() throws Exception {

    Font font = new Font("Lucida Sans Typewriter", Font.BOLD, 24);
    // The player drawn is the element at index 1 of the player list. The same element is used in
    // drawGlass, drawNextFigure and drawGameOver.
    Player player = app.getEnvironment().getPlayers().get(1);
    double floatH = 0.035;
    double floatY = 0.32;
    double stepY = 0.05;

    Shape shape = getTextShape(app.getCurrentLanguage().getMessage(Language.MsgID.ID_SCORE) + ":", font, floatY, floatH, .0, View.Align.LEFT);
    drawOutline(shape);
    g2.setPaint(GameMenu.PAINT_STATUS_MESSAGES);
    g2.fill(shape);
    floatY += stepY;

    shape = getTextShape(Long.toString(player.getScore()), font, floatY, floatH, .2, View.Align.RIGHT);
    drawOutline(shape);
    g2.setPaint(GameMenu.PAINT_STATUS_MESSAGES);
    g2.fill(shape);
    floatY += stepY;

    shape = getTextShape(app.getCurrentLanguage().getMessage(Language.MsgID.ID_TIME) + ":", font, floatY, floatH, .0, View.Align.LEFT);
    drawOutline(shape);
    g2.setPaint(GameMenu.PAINT_STATUS_MESSAGES);
    g2.fill(shape);
    floatY += stepY;

    shape = getTextShape(player.getTimeGameStart().toString(), font, floatY, floatH, .2, View.Align.RIGHT);
    drawOutline(shape);
    g2.setPaint(GameMenu.PAINT_STATUS_MESSAGES);
    g2.fill(shape);

    // Draw messages
    player.getMessageMaintenance().deleteOld();
    long cur = System.currentTimeMillis();
    font = new Font("Lucida Sans Typewriter", Font.BOLD, 18);
    // Messages use a smaller line step (0.03), which is assigned here and added at the same time.
    // Each message line then adds a further step before it is drawn.
    floatY += stepY = 0.03;
    double dt;

    for (Message msg : player.getMessageMaintenance().getMessages()) {

      // Calculate transparency of message from its age
      dt = (double) (cur - msg.getTimeStart().getTime()) / Message.TIME_DURATION;
      if (dt >= 0 && dt < 0.1) {
        dt = dt / .1; // fade in
      }
      else
      if (dt >= 0.1 && dt < 0.7) {
        dt = 1.0; // max show time
      }
      else
      if (dt >= .7 && dt <= 1.0) {
        dt = (1.0 - dt) / .3; // fade out
      }
      else {
        dt = 0.0; // out of bounds => invisible
      }

      // Form current color
      Color source = msg.getColor() == null ? Player.COLOR_MESSAGE : msg.getColor();
      //noinspection UnnecessaryBoxing
      Color color = new Color(source.getRed(), source.getGreen(), source.getBlue(), new Float(dt * 255).intValue());

      // Draw left-aligned title
      StringTokenizer st = new StringTokenizer(msg.getTitleLeft() == null ? "" : msg.getDecodedTitleLeft(app), "\n");
      int count = st.countTokens();
      for (int i = 0; i < count; i++) {
        // Right-hand lines reuse the Y of the last left line. A message with no left title
        // therefore draws its right title over the previous line.
        floatY += stepY;
        shape = getTextShape(st.nextToken(), font, floatY, floatH, .0, View.Align.LEFT);
        drawOutline(shape, (float) dt);
        g2.setPaint(color);
        g2.fill(shape);
      }

      // Draw right-aligned title, height is the same as left
      st = new StringTokenizer(msg.getTitleRight() == null ? "" : msg.getDecodedTitleRight(app), "\n");
      count = st.countTokens();
      for (int i = 0; i < count; i++) {
        shape = getTextShape(st.nextToken(), font, floatY, floatH, .2, View.Align.RIGHT);
        drawOutline(shape, (float) dt);
        g2.setPaint(color);
        g2.fill(shape);
      }

    }

  }

  /**
   * Draws glass and current figure
   * @throws Exception
   */
  private static void drawGlass() throws Exception {

    Player player = app.getEnvironment().getPlayers().get(1);
    // Two extra columns hold the side walls. The seven extra rows are six spawn rows on top plus
    // the floor row at the bottom.
    int xCount = player.getGlass().getWidth() + 2;
    int yCount = player.getGlass().getHeight() + 7;

    double floatW = 0.8 / xCount;
    double floatH = 1.0 / yCount;
    double pixelW = getPixelX(floatW);
    double pixelH = getPixelY(floatH);
    // Cells stay square, sized by the tighter of 80% of the width and the full height. The glass
    // is centered at 60% of the width.
    int size = pixelW < pixelH ? (int)pixelW : (int)pixelH;
    int x = (int) (getPixelX(.6) - size * xCount / 2);
    int y = (int) (getPixelY(.5) - size * yCount / 2);

    Color boxColor = null;
    g2.setPaint(Color.black);
    g2.fillRect(x, y, xCount * size - 1, yCount * size - 1);

    for (int i = 0; i < xCount; i++) {
      for (int j = 0; j < yCount; j++) {

        int glassX = i - 1; // glass x
        // Screen row j maps to glass row yCount-j-2, so glass Y grows upward. The floor row
        // (j=yCount-1) maps to -1 and is always drawn as wall first.
        int glassY = yCount - j - 2; // glass y
        Links links = null;

        // The walls start only below the six spawn rows (j>5). The current figure is tested before
        // the spawn area, so it is visible while still above the glass.
        if (j > 5 && (i == 0 || j == yCount - 1 || i == xCount - 1)) {
          // Glass walls
          boxColor = new Color(0xd0, 0, 0xd0);
        }
        else
        if (glassX >= (player.getFigureCurrent().getX().intValue()) &&
            glassX < (player.getFigureCurrent().getX().intValue()) + player.getFigureCurrent().getWidth() &&
            glassY >= (player.getFigureCurrent().getY().intValue()) &&
            glassY < (player.getFigureCurrent().getY().intValue()) + player.getFigureCurrent().getHeight() &&
            player. getFigureCurrent().
                getCells()[glassX - (player.getFigureCurrent().getX().intValue())][glassY - (player.getFigureCurrent().getY().intValue())].getContent() != null) {
          // Current figure
          links = player.getFigureCurrent().
                      getCells()[glassX - (player.getFigureCurrent().getX().intValue())][glassY - (player.getFigureCurrent().getY().intValue())];
          boxColor = app.getEnvironment().getColors()[player.getFigureCurrent().
                                              getCells()[glassX - (player.getFigureCurrent().getX().intValue())][glassY - (player.getFigureCurrent().getY().intValue())].getContent().intValue()];
        }
        else
        if (j < 6) {
          // Non active area
          boxColor = new Color(0x44, 0x01, 0x50);
        }
        else {
          // Regular cell
          Integer content = player.getGlass().getCells()[glassX][glassY].getContent();
          if (player.getTimeAnimationStart() != null) {
            Integer animationShow = app.getEnvironment().getAnimationShow();
            Integer animationRemove = app.getEnvironment().getAnimationRemove();
            Integer animationDrop = app.getEnvironment().getAnimationDrop();
            int mode = 1; // 1=show, 2=remove, 3=drop
            Double percent = null;
            // Animation time is split into phases: show for animationShow ms, then remove for
            // animationRemove ms, then drop. The drop phase needs no percent.
            if (player.getTimeAnimationStart().getTimeRelative() > animationShow.intValue()) {
              mode = 2;
            }
            if (player.getTimeAnimationStart().getTimeRelative() > animationShow.intValue() + animationRemove.intValue()) {
              mode = 3;
            }
            switch (mode) {
              case 1: percent = (double) player.getTimeAnimationStart().getTimeRelative() / animationShow.intValue(); break;
              case 2: percent = (double) (player.getTimeAnimationStart().getTimeRelative() - animationShow.intValue()) / animationRemove.intValue(); break;
            }
            switch (mode) {
              case 1:
                if (content != null) {
                  // Appearing figure
                  links = player.getGlass().getCells()[glassX][glassY];
                  double factor = GLASS_CONTENT_COLOR_FACTOR;
                  if (player.getScanResult().getCells()[glassX][glassY].getContent() != null) {
                    // Appearing line
                    factor += (1 - factor) * Math.cos(4 * Math.PI * percent);
                  }
                  boxColor = darker(app.getEnvironment().getColors()[content.intValue()], factor);
                }
                else {
                  // Black background
                  boxColor = new Color(0, 0x30, 0);
                }
                break;
              case 2:
                if (content != null) {
                  if (player.getScanResult().getCells()[glassX][glassY].getContent() != null) {
                    // Disappearing line
                    if (glassX > percent * (player.getGlass().getWidth() - 1)) {
                      boxColor = app.getEnvironment().getColors()[content.intValue()];
                    }
                    else {
                      // Black background
                      player.getGlass().deleteLinksAround(glassX, glassY);
                      boxColor = new Color(0, 0x30, 0);
                    }
                  }
                  else {
                    // Appearing figure
                    links = player.getGlass().getCells()[glassX][glassY];
                    boxColor = darker(app.getEnvironment().getColors()[content.intValue()], GLASS_CONTENT_COLOR_FACTOR);
                  }
                }
                else {
                  // Black background
                  boxColor = new Color(0, 0x30, 0);
                }
                break;
              case 3:
                // The drop setup runs once, when no quanta exist yet. Cleared cells are emptied
                // and unlinked, the glass is quantized, and the last drop time is set
                // animationDrop ms in the past so the first step happens at once.
                if (player.getGlass().quantumsIsNull()) {
                  // Quantize
                  for (int n = 0; n < player.getGlass().getWidth(); n++) {
                    for (int m = 0; m < player.getGlass().getHeight(); m++) {
                      if (player.getScanResult().getCells()[n][m].getContent() != null) {
                        player.getGlass().getCells()[n][m] = new Cell();
                        player.getGlass().deleteLinksAround(n, m);
                      }
                    }
                  }
                  player.getGlass().quantize();
                  player.getGlass().setTimeLastQuantumsDrop(new Time(System.currentTimeMillis() - animationDrop.intValue()));
                }
                // Every animationDrop ms the quanta move down one step. The timer is advanced by
                // exactly one interval rather than reset, so steps keep a fixed pace.
                if (player.getGlass().getTimeLastQuantumsDrop().getTimeRelative() > animationDrop.intValue()) {
                  player.getGlass().getTimeLastQuantumsDrop().incTime(animationDrop.intValue());
                  // Drop - step processing
                  boolean move = player.getGlass().moveQuantumsDown();
                  if (move) {
                    // Redraw quantized fragments
                    player.getGlass().dequantize();
                  }
                  else {
                    // End drop animation
                    player.setScanResult(null);
                    player.getGlass().setQuantumsToNull();
                    player.getGlass().setTimeLastQuantumsDrop(null);
                    System.gc();
                    player.getTimeGameStart().defreeze();
                    player.getTimeFigureLastDrop().defreeze();
                    player.setTimeAnimationStart(null);
                    app.getEnvironment().setViewMode(VIEW_MODE_GAME);
                    player.glassCheck(app);
                  }
                }
                if (content != null) {
                  // Dropping figure
                  links = player.getGlass().getCells()[glassX][glassY];
                  boxColor = darker(app.getEnvironment().getColors()[content.intValue()], GLASS_CONTENT_COLOR_FACTOR);
                }
                else {
                  // Black background
                  boxColor = new Color(0, 0x30, 0);
                }
                break;
            }
          }
          else {
            if (content != null) {
              // Regular figure
              links = player.getGlass().getCells()[glassX][glassY];
              boxColor = darker(app.getEnvironment().getColors()[content.intValue()], GLASS_CONTENT_COLOR_FACTOR);
            }
            else {
              // Black background
              boxColor = new Color(0, 0x30, 0);
            }
          }
        }

        Rectangle rect = new Rectangle(x + size * i, y + size * j, size - 1, size - 1);
        g2.setPaint(boxColor);
        g2.fill(rect);

        // Links are drawn as short red bars, a quarter of a cell long, from the cell center toward
        // each linked side.
        if (links != null) {
          // Revealed figure may have link
          g2.setPaint(Color.red);
          if (links.isLeft()) {
            rect = new Rectangle(x + size * i, y + size * j + size / 2 - 1, size / 4, 2);
            g2.fill(rect);
          }
          if (links.isRight()) {
            rect = new Rectangle(x + size * (i + 1) - size / 4 - 1, y + size * j + size / 2 - 1, size / 4, 2);
            g2.fill(rect);
          }
          if (links.isTop()) {
            rect = new Rectangle(x + size * i + size / 2 - 1, y + size * j, 2, size / 4);
            g2.fill(rect);
          }
          if (links.isBottom()) {
            rect = new Rectangle(x + size * i + size / 2 - 1, y + size * (j + 1) - size / 4 - 1, 2, size / 4);
            g2.fill(rect);
          }
        }

      } // for j
    } // for i

  }

  /**
   * Draws next figure scheme
   * @throws Exception
   */
  private static void drawNextFigure() throws Exception {

    Player player = app.getEnvironment().getPlayers().get(1);
    int count = 6;
    double floatW = 0.035;
    double pixelW = getPixelX(floatW);
    int size = (int) (pixelW);

    g2.setPaint(Color.black);
    g2.fillRect(0, 0, count * size - 1, count * size - 1);

    for (int i = 0; i < count; i++) {
      for (int j = 0; j < count; j++) {

        if (player.getFigureNext() != null  &&
            i < player.getFigureNext().getWidth() &&
            5 - j < player.getFigureNext().getHeight()) {
          // Figure exists on this position
          Cell cell = player.getFigureNext().getCells()[i][5 - j];
          if (cell.getContent() != null) {
            // Figure exists
            g2.setPaint(app.getEnvironment().getColors()[cell.getContent().intValue()]);
          }
          else {
            // Empty
            g2.setPaint(new Color(0x44, 0x01, 0x50));
          }
        }
        else {
          // Empty
          g2.setPaint(new Color(0x44, 0x01, 0x50));
        }
        Rectangle rect = new Rectangle(size * i, size * j, size - 1, size - 1);
        g2.fill(rect);

      } // for j
    } // for i

  }

  /**
   * Draws Game Over message if game over flag is set for current app
   */
  private static void drawGameOver() {

    Player player = app.getEnvironment().getPlayers().get(1);
    if (player.isGameOver()) {
      Font font = new Font("Lucida Sans Typewriter", Font.BOLD, 24);
      String text = app.getCurrentLanguage().getMessage(Language.MsgID.ID_GAME_OVER);
      TextLayout layout = new TextLayout(text, font, g2.getFontRenderContext());
      LineMetrics lm = app.getGameMenu().getMenuFont().getLineMetrics(text, g2.getFontRenderContext());
      double sourcePixelWidth = layout.getBounds().getWidth();
      double sourcePixelHeight = lm.getAscent();
      // This mixes pixels and window fractions. The added 0.02 is in pixels, so it has almost no
      // effect. The text is placed just below the vertical middle and fitted to 98% of the width.
      double requiredPixelY = (app.getEnvironment().getHeight() + sourcePixelHeight) / 2.0 + 0.02;
      double requiredFloatY = requiredPixelY / app.getEnvironment().getHeight();
      AffineTransform tx = getTxWidth(0.0, requiredFloatY, 0.98, sourcePixelWidth);
      Shape shape = layout.getOutline(tx);
      drawOutline(shape);
      g2.setPaint(app.getResources().getTextureGameOver());
      g2.fill(shape);
    }

  }

  /**
   * Makes a color darker relative to "black" color with given factor.
   * If factor is 0 then returned color is black.
   * Colors with negative components will be adjusted to zero (0)
   * @param color is current color
   * @param factor is a float value to be multiplied with RGB color components
   * @return a darked color
   */
  public static Color darker(Color color, double factor) {
    // Negative factors clamp to 0. A factor above 1 can push a component over 255, and Color then
    // throws.
    return new Color(
        Math.max((int)(color.getRed()  *factor), 0),
        Math.max((int)(color.getGreen()*factor), 0),
        Math.max((int)(color.getBlue() *factor), 0));
  }

  /**
   * Draws selected profile information
   */
  public static void drawCurrentProfile() {

    Profile profile = app.getEnvironment().getCurrentProfile();
    Font font = new Font("Lucida Sans Typewriter", Font.BOLD, 24);
    String text = profile == null ? "Profile not selected" : profile.getName();
    Shape shape = null;
    try {
      // The profile name is drawn in the bottom-right corner. A failure to build its shape ends
      // the program.
      shape = getTextShape(text, font, .99, .05, .995, View.Align.RIGHT);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(0);
    }

    Paint paint = profile == null ? GameMenu.PAINT_PROFILE_NOT_SELECTED : GameMenu.PAINT_PROFILE_SELECTED;

    // Profile clicked
    if (app.getEnvironment().getMouseButton(1) != null &&
        ! app.getEnvironment().getMouseButton(1).isPressed() &&
        app.getEnvironment().getMouseButton(1).getPointPressed() != null &&
        app.getEnvironment().getMouseButton(1).getPointReleased() != null &&
        isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointPressed(), shape.getBounds2D()) &&
        isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointReleased(), shape.getBounds2D())
        ) {
      GameMenu gameMenu = app.getGameMenu();
      // Clicking the profile name opens the profile select menu, saving the current menu in
      // history first. The click is consumed even if that menu is already open.
      if (! "Profile select menu".equals(gameMenu.getActiveGroupId())) {
        gameMenu.setHistoryFromCurrent();
        gameMenu.updateProfileSelectMenu(app);
        gameMenu.setFrozen(false);
        gameMenu.setCameraItemId(0);
        gameMenu.setActiveItemId(0);
        gameMenu.setActiveGroupId("Profile select menu");
      }
      app.getEnvironment().getMouseButton(1).drop();
      app.getEnvironment().getMouseButton(1).dropPoints();
      app.getEnvironment().mousePointEqualize();
    }

    // Mouse button pressed
    if (app.getEnvironment().getMouseButton(1) != null &&
        app.getEnvironment().getMouseButton(1).isPressed() &&
        app.getEnvironment().getMouseButton(1).getPointPressed() != null &&
        app.getEnvironment().getMouseButton(1).getPointReleased() == null &&
        isPointInRectangle(app.getEnvironment().getMouseButton(1).getPointPressed(), shape.getBounds2D()) &&
        isPointInRectangle(app.getEnvironment().getMousePointLast(), shape.getBounds2D())
        ) {
      paint = GameMenu.PAINT_ITEM_ACTIVE;
    }

    // Draw profile
    drawOutline(shape);
    g2.setPaint(paint);
    g2.fill(shape);

  }

  private static GeneralPath pathLeft = null;
  private static GeneralPath pathTop = null;

  /**
   * Draws gradient rectangle
   */
  private static void drawGradientBox(float pixelX, float pixelY, float width, float height, Color inner, Color outer) {

    float centerX = pixelX + width / 2;
    float centerY = pixelY + height / 2;

    // The triangles are built once, from the first call's width and height. Later calls with a
    // different size reuse those first shapes and only translate them.
    if (pathLeft == null) {

      // Left triangle: left side to center
      pathLeft = new GeneralPath();
      pathLeft.moveTo(0, 0);
      pathLeft.lineTo(centerX- pixelX, centerY - pixelY);
      pathLeft.lineTo(0, height);
      pathLeft.closePath();

      // Top triangle: top side to center
      pathTop = new GeneralPath();
      pathTop.moveTo(0, 0);
      pathTop.lineTo(width, 0);
      pathTop.lineTo(centerX - pixelX, centerY - pixelY);
      pathTop.closePath();
    }

    Paint paint;
    GeneralPath path;

    // draw left gradient rect
    paint = new GradientPaint(centerX, centerY, inner, pixelX, centerY, outer);
    g2.setPaint(paint);
    path = (GeneralPath)pathLeft.clone();
    path.transform(AffineTransform.getTranslateInstance(pixelX, pixelY));
    g2.fill(path);
    // draw top rect
    paint = new GradientPaint(centerX, centerY, inner, centerX, pixelY, outer);
    g2.setPaint(paint);
    path = (GeneralPath)pathTop.clone();
    path.transform(AffineTransform.getTranslateInstance(pixelX, pixelY));
    g2.fill(path);

  }

  /**
   * Draws 3D rectangle
   */
  private static void drawBox(float pixelX, float pixelY, float width, float height, Color boxColor) {

    g2.setPaint(boxColor);

    float centerX = pixelX + width / 2;
    float centerY = pixelY + height / 2;

    // One pair of lines is drawn every 3 px across half the width, fanning from the left edge
    // toward the vertical center.
    int steps = (int) ((centerX - pixelX) / 3);
    for (int i = 0; i < steps; i++) {
      g2.drawLine((int) (pixelX + i * 3), (int) (centerY), (int) pixelX, (int) (centerY - i * 3));
      g2.drawLine((int) (pixelX + i * 3), (int) (centerY), (int) pixelX, (int) (centerY + i * 3));
    }

  }

  private static void drawOutline(Shape shape) {
    g2.setStroke(outlineStroke);
    g2.setColor(Color.black);
    g2.draw(shape);
  }

  private static void drawOutline(Shape shape, float alpha) {
    g2.setStroke(outlineStroke);
    // The float alpha must lie between 0 and 1. The message fade keeps dt in that range.
    g2.setColor(new Color(0, 0, 0, alpha));
    g2.draw(shape);
  }

}
