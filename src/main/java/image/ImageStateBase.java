/*
 * Empty abstract base type with no members or behavior.
 */
package image;

public abstract class ImageStateBase {

}
