/*
 * OpenGL ES 2 surface view that renders through a FrameRenderer created with itself, keeps its GL
 * context across pause, and hands that renderer out as the buffer renderer for decoded output.
 */
package video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class VideoSurfaceView extends GLSurfaceView {
    private final FrameRenderer renderer;

    public VideoSurfaceView(Context context) {
        // Passing null attributes suits creation from code.
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.renderer = new FrameRenderer(this);
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this.renderer);
        // Frames are drawn only on requestRender; this must follow setRenderer.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this.renderer;
    }
}
