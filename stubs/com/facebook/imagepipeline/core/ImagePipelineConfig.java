// Stand-in for Fresco's image pipeline configuration and its builder; holds one flag.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    private final boolean flag;

    private ImagePipelineConfig(boolean flag) {
        this.flag = flag;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored; Fresco's builder keeps it.
        return new Builder();
    }

    public static class Builder {
        private boolean flag;

        public Builder a(boolean value) {
            flag = value;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(flag);
        }
    }
}
