/*
 * Glide's blur under this app's package: glide-transformations' BlurTransformation does the work.
 */
package app.shared.core.base.image.glide.transform.effect.blur;

public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
