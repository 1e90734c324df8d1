// Stand-in for the Fresco image library's initializer; a no-op.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class Fresco {
    private Fresco() {
    }

    /**
     * Unlike Fresco, sets up no image pipeline.
     */
    public static void initialize(Context context, ImagePipelineConfig config) {
    }
}
