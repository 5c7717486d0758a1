/*
 * Glide's app module: its annotation processor generates GlideApp in this package from it.
 */
package app.shared.core.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class BaseGlideModule extends AppGlideModule {
}
