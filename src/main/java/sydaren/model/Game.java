/*
 * Declares an empty model class with no fields or methods.
 */
package sydaren.model;

public class Game {

}
