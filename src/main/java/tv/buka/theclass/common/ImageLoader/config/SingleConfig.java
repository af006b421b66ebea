/*
 * Read-only description of one image load, together with its builder. ConfigBuilder collects the
 * context, URL and scale mode. into then sets the target, copies the values into a new
 * SingleConfig and passes it straight to the global loader, so into must be the last call.
 */
package tv.buka.theclass.common.ImageLoader.config;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image request: where from, how it is scaled (a ScaleMode value, 0 for none) and which view
 * shows it. Built with ConfigBuilder, whose into starts the request.
 */
public class SingleConfig {

    private Context context;
    private String url;
    private int scaleMode;
    private ImageView target;

    /**
     * Private, so only code inside this class, here ConfigBuilder.into, can create one.
     */
    private SingleConfig(ConfigBuilder builder) {
        context = builder.context;
        url = builder.url;
        scaleMode = builder.scaleMode;
        target = builder.target;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public ImageView getTarget() {
        return target;
    }

    public static class ConfigBuilder {

        private Context context;
        private String url;
        private int scaleMode;
        private ImageView target;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * GlideLoader acts only on ScaleMode.Center_Crop and Fit_Center; any other value leaves
         * Glide's default scaling.
         */
        public ConfigBuilder scale(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /**
         * Returns void, so the chain ends here. Calling into again on the same builder starts a
         * second request with the same values.
         */
        public void into(ImageView target) {
            this.target = target;
            GlobalConfig.getLoader().request(new SingleConfig(this));
        }
    }
}
